/*
 * Binds the order-creation screen's layout to its app bar and loading child. inflate loads
 * LayoutIds.fragmentPowerFullCreateOrder and passes the root to bind. bind requires both children,
 * finding the app bar first. If either is absent, bind throws with the missing id's resource name.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPowerFullCreateOrderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  /**
   * Holds the binding built from the child under ResourceIds.loadingView.
   */
  public final LoadingViewBinding loading;

  private FragmentPowerFullCreateOrderBinding(final ConstraintLayout rootView,
      final FSAppBar appBar, final LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loading = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerFullCreateOrderBinding bind(@NonNull final View view) {
    // Holds the id of the lookup in progress, so that a null result can be reported by name after
    // the block exits.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.loadingView;
        final View loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView != null) {
          // Wraps the raw loading view in its own binding before the holder is built.
          final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
          // The root must be a ConstraintLayout for this cast; it is reached only when both
          // children exist.
          return new FragmentPowerFullCreateOrderBinding((ConstraintLayout) view, appBar,
              binding_loadingView);
        }
      }
    }
    // Reached only when the app bar or loading view lookup returned null.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPowerFullCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerFullCreateOrderBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView follows only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPowerFullCreateOrder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

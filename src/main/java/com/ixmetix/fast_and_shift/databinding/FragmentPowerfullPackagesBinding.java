/*
 * Binds the packages screen's layout, whose root is a FrameLayout, to a loading child, a text view
 * and a list. inflate loads LayoutIds.fragmentPowerfullPackages and passes the root to bind. bind
 * requires all three children, with the loading view looked up first. A missing child makes bind
 * throw with its resource name rather than return a holder.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPowerfullPackagesBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LoadingViewBinding layoutLoading;

  /**
   * Holds the text view found under ResourceIds.emptyText.
   */
  public final TextView message;

  public final RecyclerView packagesList;

  private FragmentPowerfullPackagesBinding(final FrameLayout rootView,
      final LoadingViewBinding loadingView, final TextView emptyText,
      final RecyclerView packagesList) {
    this.rootView = rootView;
    this.layoutLoading = loadingView;
    this.message = emptyText;
    this.packagesList = packagesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerfullPackagesBinding bind(@NonNull final View view) {
    // id is set before each lookup; for example, if the list is missing, id is
    // ResourceIds.packagesList when the message is built.
    int id;
    missingId: {
      id = ResourceIds.loadingView;
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView != null) {
        // The loading child is wrapped in its own binding before the other two lookups run.
        final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
        id = ResourceIds.emptyText;
        final TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
        if (emptyText != null) {
          id = ResourceIds.packagesList;
          final RecyclerView packagesList = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (packagesList != null) {
            // The root must be a FrameLayout for this cast; it is reached only when all three
            // children are found.
            return new FragmentPowerfullPackagesBinding((FrameLayout) view, binding_loadingView,
                emptyText, packagesList);
          }
        }
      }
    }
    // Reached only after a null lookup; getResourceName turns the failing id into the readable
    // name used in the message.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPowerfullPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerfullPackagesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches it only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPowerfullPackages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

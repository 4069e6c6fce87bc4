/*
 * Binds the pending screen's layout to typed references. inflate loads
 * LayoutIds.fragmentPendingPos and optionally adds it to a parent. bind then finds the app bar,
 * the loading child, a text view and a button, in that order. If any one is missing, bind throws
 * with that view's resource name instead of returning a partly filled holder.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPendingPosBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final LoadingViewBinding loadingLayout;

  /**
   * Holds the view found under ResourceIds.pendingPosText.
   */
  public final TextView pendingMessage;

  /**
   * Holds the button found under ResourceIds.pendingPosButton.
   */
  public final AppCompatButton returnTo;

  private FragmentPendingPosBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final LoadingViewBinding loadingView, final TextView textView,
      final AppCompatButton button) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingLayout = loadingView;
    this.pendingMessage = textView;
    this.returnTo = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingPosBinding bind(@NonNull final View view) {
    // Tracks the id of the current lookup; if a lookup returns null, the block is left and this
    // value names the missing view in the message.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.loadingView;
        final View loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView != null) {
          // The raw loading view is wrapped in its own binding before the remaining lookups run.
          final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
          id = ResourceIds.pendingPosText;
          final TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
          if (textView != null) {
            id = ResourceIds.pendingPosButton;
            final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (button != null) {
              // The cast requires the bound root to be a ConstraintLayout; it is reached only when
              // all four lookups succeed.
              return new FragmentPendingPosBinding((ConstraintLayout) view, appBar,
                  binding_loadingView, textView, button);
            }
          }
        }
      }
    }
    // Reached only when one of the four lookups returned null.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPendingPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingPosBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and parent is used only for layout params; if
    // attachToParent is true it is added here, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.fragmentPendingPos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

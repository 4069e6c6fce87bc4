/*
 * Binds the error page's image, title, button and message views to final fields, on top of a
 * ConstraintLayout root. bind resolves the four views in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing. inflate inflates the
 * layout detached, adds it to the given parent only if asked, and then binds it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentErrorPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final AppCompatTextView titleView;

  public final AppCompatButton button;

  public final AppCompatTextView messageView;

  private FragmentErrorPageBinding(ConstraintLayout rootView, AppCompatImageView imageView,
      AppCompatTextView titleView, AppCompatButton button, AppCompatTextView messageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.button = button;
    this.messageView = messageView;
  }

  @NonNull
  public static FragmentErrorPageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the id that failed; for
    // example, when errorButton is absent, messageView is never searched and the exception names
    // errorButton.
    missingId: {
      id = ResourceIds.errorImageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.errorTitleView;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.errorButton;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.messageView;
      AppCompatTextView messageView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentErrorPageBinding((ConstraintLayout) rootView, imageView, titleView, button,
          messageView);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching, when requested, is done by the
    // addView call below.
    View root = inflater.inflate(LayoutIds.fragmentErrorPage, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attachment, so the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

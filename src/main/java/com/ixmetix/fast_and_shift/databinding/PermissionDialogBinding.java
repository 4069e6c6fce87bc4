/*
 * Binds the permission dialog layout, whose LinearLayoutCompat root contains an included basic
 * dialog and a Lottie animation view. bind finds the included layout's root by id and delegates to
 * BasicDialogBinding.bind for its inner views, so dialogBinding exposes a nested binding rather
 * than a plain view. The inflate overloads inflate the layout and then call bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Nested binding built from the child found under basicDialog; its views are reached through
   * this binding's own fields.
   */
  @NonNull
  public final BasicDialogBinding dialogBinding;

  @NonNull
  public final LottieAnimationView animationView;

  private PermissionDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BasicDialogBinding dialogBinding, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.dialogBinding = dialogBinding;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.basicDialog;
      View dialogBinding = ViewBindings.findChildViewById(view, id);
      if (dialogBinding == null) {
        break missingId;
      }
      // The nested bind runs before the animation view is looked up, and anything it throws
      // propagates directly instead of breaking out of this block, so the missing-view message
      // below does not cover it.
      BasicDialogBinding binding_dialogBinding = BasicDialogBinding.bind(dialogBinding);

      id = ResourceIds.permissionAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }

      return new PermissionDialogBinding((LinearLayoutCompat) view, binding_dialogBinding,
          animationView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the returned binding wraps the inflated root, not the
    // parent.
    View root = inflater.inflate(LayoutIds.permissionDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

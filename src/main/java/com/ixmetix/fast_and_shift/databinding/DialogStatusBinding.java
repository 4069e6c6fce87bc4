/*
 * Binds the status dialog layout: a LinearLayoutCompat root with an included basic-dialog section
 * and a Lottie animation view. bind first resolves the include and binds it through
 * BasicDialogBinding.bind, then finds statusAnimation. It throws a NullPointerException naming
 * whichever id is absent.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogStatusBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final BasicDialogBinding contentBinding;

  /**
   * bind only looks this view up; nothing here loads or plays an animation.
   */
  public final LottieAnimationView statusAnimation;

  private DialogStatusBinding(LinearLayoutCompat rootView, BasicDialogBinding contentBinding,
      LottieAnimationView statusAnimation) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.statusAnimation = statusAnimation;
  }

  /**
   * Throws immediately at each missing view rather than using a labeled block. The content section
   * is resolved first, so its absence, or a failure inside BasicDialogBinding.bind, is reported
   * before statusAnimation is checked.
   */
  @NonNull
  public static DialogStatusBinding bind(@NonNull View rootView) {
    int id = ResourceIds.contentBinding;
    View contentBinding = ViewBindings.findChildViewById(rootView, id);
    if (contentBinding == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    BasicDialogBinding binding_contentBinding = BasicDialogBinding.bind(contentBinding);

    id = ResourceIds.statusAnimation;
    LottieAnimationView statusAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
    if (statusAnimation == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogStatusBinding((LinearLayoutCompat) rootView, binding_contentBinding,
        statusAnimation);
  }

  /**
   * viewGroup must be non-null when attach is true, because the root is added to it by hand.
   */
  public static DialogStatusBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
      boolean attach) {
    View root = inflater.inflate(LayoutIds.dialogStatus, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}

/*
 * Binds the order-created dialog layout: a LinearLayoutCompat root that holds an included
 * basic-dialog section and a check image. bind looks up the include's root view first and hands it
 * to BasicDialogBinding.bind, then finds checkImage, throwing a NullPointerException that names
 * whichever id is absent.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPwfOrderCreatedBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * Nested binding for the included layout; the views inside it are reached through this object
   * rather than through fields here.
   */
  public final BasicDialogBinding contentBinding;

  public final AppCompatImageView checkImage;

  private DialogPwfOrderCreatedBinding(LinearLayoutCompat rootView, BasicDialogBinding contentBinding,
      AppCompatImageView checkImage) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.checkImage = checkImage;
  }

  /**
   * Each lookup throws on the spot rather than breaking out of a labeled block. Because of the
   * order, if both views are missing the message names contentBinding, and any failure inside
   * BasicDialogBinding.bind surfaces before checkImage is checked.
   */
  @NonNull
  public static DialogPwfOrderCreatedBinding bind(@NonNull View rootView) {
    int id = ResourceIds.contentBinding;
    View contentBinding = ViewBindings.findChildViewById(rootView, id);
    if (contentBinding == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    BasicDialogBinding binding_contentBinding = BasicDialogBinding.bind(contentBinding);

    id = ResourceIds.checkImage;
    AppCompatImageView checkImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (checkImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogPwfOrderCreatedBinding((LinearLayoutCompat) rootView,
        binding_contentBinding, checkImage);
  }

  /**
   * When attach is true, viewGroup must be non-null; otherwise the unattached root is bound
   * directly.
   */
  public static DialogPwfOrderCreatedBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attach) {
    View root = inflater.inflate(LayoutIds.dialogPwfOrderCreated, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwfOrderCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}

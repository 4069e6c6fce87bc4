/*
 * Wraps one inflated dialog option row whose root is a ConstraintLayout and exposes its icon image
 * and label text, plus the root again as contentLayout. Both inflate overloads build the view and
 * pass it to bind. bind casts the root first, then finds the icon and the label by id, and throws
 * a NullPointerException naming the first missing id. The references are final, and getRoot
 * returns the view that bind received.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOptionDialogBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView labelText;

  private ItemOptionDialogBinding(final ConstraintLayout rootLayout,
      final ConstraintLayout contentLayout, final AppCompatImageView iconImage,
      final AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @NonNull
  public static ItemOptionDialogBinding bind(@NonNull final View view) {
    final int iconImageId;
    final int labelTextId;
    // contentLayout is the root view itself, not a child. It and getRoot are the same object.
    final ConstraintLayout contentLayout = (ConstraintLayout) view;
    iconImageId = ResourceIds.iconImageId;
    final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, iconImageId);
    if (iconImage == null) {
      return throwMissingViewException(view, iconImageId);
    }
    labelTextId = ResourceIds.optionLabelTextId;
    final AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, labelTextId);
    if (labelText == null) {
      return throwMissingViewException(view, labelTextId);
    }
    // The root is cast a second time here, and it is passed as both the root and contentLayout.
    return new ItemOptionDialogBinding((ConstraintLayout) view, contentLayout, iconImage, labelText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemOptionDialogBinding throwMissingViewException(final View view, final int id) {
    // The resource name comes from the view's Resources and throws Resources.NotFoundException if
    // the id is unknown.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemOptionDialogBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // false leaves attaching to addView below, which runs only when attachToParent is true and
    // then needs a non-null parentView.
    View view = inflater.inflate(LayoutIds.itemOptionDialog, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemOptionDialogBinding.bind(view);
  }

  @NonNull
  public static ItemOptionDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemOptionDialogBinding.inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

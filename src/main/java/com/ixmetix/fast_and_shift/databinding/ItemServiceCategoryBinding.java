/*
 * Binds the item_service_category layout: a ConstraintLayout root with an icon and a label text.
 * inflate creates the tree and bind resolves the two children, throwing with the first missing
 * ID's name.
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

/**
 * View binding class for {@code item_service_category}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemServiceCategoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound to ResourceIds.category_icon and passed into the constructor as iconImage.
   */
  public final AppCompatImageView logo;

  public final AppCompatTextView labelText;

  private ItemServiceCategoryBinding(ConstraintLayout rootView, AppCompatImageView iconImage,
      AppCompatTextView labelText) {
    this.rootView = rootView;
    this.logo = iconImage;
    this.labelText = labelText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id unchanged. If category_icon is missing,
    // label_text is never looked up and the message names category_icon.
    missingId: {
      id = ResourceIds.category_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.label_text;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Both children were found. The root cast throws ClassCastException unless it is a
      // ConstraintLayout.
      return new ItemServiceCategoryBinding((ConstraintLayout) rootView, iconImage, labelText);
    }
    // Maps the numeric ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemServiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemServiceCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachView) {
    // The parent only supplies layout params; when attachView is true the view is added separately
    // so the item root reaches bind.
    View view = inflater.inflate(LayoutIds.item_service_category, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

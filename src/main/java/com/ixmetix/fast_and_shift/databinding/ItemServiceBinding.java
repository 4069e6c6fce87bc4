/*
 * Binds the item_service layout: a ConstraintLayout root holding a guideline, an icon and a label.
 * inflate creates the tree and passes it to bind. bind checks the guideline, icon and label in
 * that order and throws on the first one absent. The root is exposed both through getRoot and the
 * layout field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code item_service}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemServiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Guideline guideline;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by ID.
   */
  public final ConstraintLayout layout;

  /**
   * Bound to ResourceIds.service_icon; it arrives as the constructor parameter iconImage.
   */
  public final AppCompatImageView serviceItemIcon;

  public final AppCompatTextView labelText;

  private ItemServiceBinding(ConstraintLayout rootView, Guideline guideline, ConstraintLayout layout,
      AppCompatImageView iconImage, AppCompatTextView labelText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.layout = layout;
    this.serviceItemIcon = iconImage;
    this.labelText = labelText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    int id;
    // The guideline is checked first. The root-layout alias cannot fail, so only guideline,
    // service_icon and service_label can be reported missing, whichever fails first.
    missingId: {
      id = ResourceIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root view doubles as the item's layout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.service_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.service_label;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException for a root
      // of another type.
      return new ItemServiceBinding((ConstraintLayout) rootView, guideline, layout, iconImage,
          labelText);
    }
    // Builds the exception message from the resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachView) {
    // Inflated with attachToRoot false so that bind receives the item view. The parent is only
    // added to when attachView is true.
    View view = inflater.inflate(LayoutIds.item_service, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

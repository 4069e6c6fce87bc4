/*
 * Binds the item_select_friends_deactive layout: a ConstraintLayout root with a check box, a
 * guideline, a profile image, and name and status text. These are the same five lookups, in the
 * same order, as the active variant, but there is no extra field aliasing the root. inflate builds
 * the tree and passes it to bind. bind returns the binding only when every child is found;
 * otherwise it throws naming the first missing ID.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code item_select_friends_deactive}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemSelectFriendsDeactiveBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatCheckBox checkBox;

  public final Guideline guideline;

  /**
   * Bound to ResourceIds.profile_image.
   */
  public final AppCompatImageView avatarImage;

  public final AppCompatTextView nameText;

  public final AppCompatTextView statusText;

  /**
   * Arguments follow bind's lookup order; the constructor pairs them with fields purely by
   * position.
   */
  private ItemSelectFriendsDeactiveBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox,
      Guideline guideline, AppCompatImageView avatarImage, AppCompatTextView nameText,
      AppCompatTextView statusText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFriendsDeactiveBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below, leaving id at the ID just tried. For example,
    // if check_box, guideline and profile_image are found but name_text is not, the message names
    // name_text.
    missingId: {
      id = ResourceIds.check_box;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.profile_image;
      AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.name_text;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all five children exist. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemSelectFriendsDeactiveBinding((ConstraintLayout) rootView, checkBox, guideline,
          avatarImage, nameText, statusText);
    }
    // Converts the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSelectFriendsDeactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ItemSelectFriendsDeactiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachView) {
    // attachToRoot is false so that inflate returns the item root. Any attaching is done
    // separately, after layout params are taken from parent.
    View view = inflater.inflate(LayoutIds.item_select_friends_deactive, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Binds the item_select_friends_active layout: a root ConstraintLayout with a check box, a
 * guideline, an avatar image, and name and status text. inflate builds the tree and passes it to
 * bind. bind resolves the children by ID in a fixed order and throws on the first one that is
 * missing. The root is exposed twice, through getRoot and through the contentLayout field.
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
 * View binding class for {@code item_select_friends_active}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemSelectFriendsActiveBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatCheckBox checkBox;

  public final Guideline guideline;

  /**
   * Bound to ResourceIds.profile_image.
   */
  public final AppCompatImageView avatarImage;

  public final AppCompatTextView nameText;

  /**
   * Same object as rootView. bind takes it from the root itself rather than by ID lookup, so it
   * can never be reported missing.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView statusText;

  private ItemSelectFriendsActiveBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox,
      Guideline guideline, AppCompatImageView avatarImage, AppCompatTextView nameText,
      ConstraintLayout contentLayout, AppCompatTextView statusText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFriendsActiveBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block, with id still set to the ID just tried.
    // For example, a layout without a guideline fails after check_box is found, and the message
    // names guideline.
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

      // The root view doubles as the item's content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // status_text is looked up last, so it is reported missing only after the first four
      // children were found.
      id = ResourceIds.status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ItemSelectFriendsActiveBinding((ConstraintLayout) rootView, checkBox, guideline,
          avatarImage, nameText, contentLayout, statusText);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSelectFriendsActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectFriendsActiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachView) {
    // parent only supplies layout params here. When attachView is true the view is added
    // separately, so bind gets the item root rather than the parent.
    View view = inflater.inflate(LayoutIds.item_select_friends_active, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

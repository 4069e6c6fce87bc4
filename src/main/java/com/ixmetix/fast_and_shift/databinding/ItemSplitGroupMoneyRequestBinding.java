/*
 * Binds the item_split_group_money_request layout: a ConstraintLayout root with a generic view and
 * an action text. inflate builds the tree and passes it to bind. bind looks up both children in
 * order and throws with the first missing ID's name.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code item_split_group_money_request}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemSplitGroupMoneyRequestBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A plain View bound to ResourceIds.request_divider, so any view type with that ID is accepted.
   */
  public final View groupIcon;

  public final AppCompatTextView actionText;

  private ItemSplitGroupMoneyRequestBinding(ConstraintLayout rootView, View groupIcon,
      AppCompatTextView actionText) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.actionText = actionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitGroupMoneyRequestBinding bind(@NonNull View rootView) {
    int id;
    // The request_divider lookup runs first. If it fails, id still holds that ID when the block is
    // left, and request_action_text is never tried.
    missingId: {
      id = ResourceIds.request_divider;
      View groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = ResourceIds.request_action_text;
      AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Both children exist. The root cast throws ClassCastException for anything but a
      // ConstraintLayout.
      return new ItemSplitGroupMoneyRequestBinding((ConstraintLayout) rootView, groupIcon,
          actionText);
    }
    // Turns the missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSplitGroupMoneyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSplitGroupMoneyRequestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachView) {
    // attachToRoot is false so inflate returns the item root. The parent is added to only when
    // attachView is true.
    View view = inflater.inflate(LayoutIds.item_split_group_money_request, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

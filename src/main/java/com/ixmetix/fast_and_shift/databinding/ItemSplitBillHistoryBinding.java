/*
 * Binds the item_split_bill_history layout: a ConstraintLayout root with four text views and an
 * image. inflate builds the tree and hands it to bind. bind resolves the children in a fixed order
 * and throws with the first missing ID's name. Otherwise it stores each view in a final field via
 * the private constructor.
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
 * View binding class for {@code item_split_bill_history}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemSplitBillHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound to ResourceIds.history_title_text.
   */
  public final AppCompatTextView approvedAmount;

  public final AppCompatImageView iconImage;

  /**
   * Bound to ResourceIds.label_text.
   */
  public final AppCompatTextView dateText;

  /**
   * Bound to ResourceIds.history_amount_text; it arrives as the constructor parameter amountText.
   */
  public final AppCompatTextView requestedAmount;

  public final AppCompatTextView statusText;

  private ItemSplitBillHistoryBinding(ConstraintLayout rootView, AppCompatTextView approvedAmount,
      AppCompatImageView iconImage, AppCompatTextView dateText, AppCompatTextView amountText,
      AppCompatTextView statusText) {
    this.rootView = rootView;
    this.approvedAmount = approvedAmount;
    this.iconImage = iconImage;
    this.dateText = dateText;
    this.requestedAmount = amountText;
    this.statusText = statusText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitBillHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw below, leaving id at the ID just tried. For example, a
    // layout lacking history_amount_text but having the first three children reports
    // history_amount_text.
    missingId: {
      id = ResourceIds.history_title_text;
      AppCompatTextView approvedAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (approvedAmount == null) {
        break missingId;
      }

      id = ResourceIds.profile_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.label_text;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.history_amount_text;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.history_status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // All five children were found. The root cast throws ClassCastException unless it is a
      // ConstraintLayout.
      return new ItemSplitBillHistoryBinding((ConstraintLayout) rootView, approvedAmount, iconImage,
          dateText, amountText, statusText);
    }
    // Converts the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSplitBillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSplitBillHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachView) {
    // The parent supplies layout params only. Adding the view is a separate step, so bind always
    // gets the item root.
    View view = inflater.inflate(LayoutIds.item_split_bill_history, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

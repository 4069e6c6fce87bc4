/*
 * Binds the layout LayoutIds.itemAtmHistory to its ConstraintLayout root and five views: four text
 * views (date, amount, status, title) and one image view. bind looks them up in that order by
 * their ResourceIds constants and throws on the first one not found. Callers fill the views
 * through the public fields; the class holds nothing else.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAtmHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView amountText;

  /**
   * Found by ResourceIds.messageText rather than an atm-prefixed constant, the same id
   * InputDialogBinding uses for its messageText field.
   */
  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  private ItemAtmHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtmHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtmHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for LayoutParams; addView attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.itemAtmHistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtmHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run date, amount, status, title, icon; with both atmDateText and atmIcon missing,
      // the error names atmDateText.
      id = ResourceIds.atmDateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.atmAmountText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // This lookup searches only under this item's root, so using the messageText id here does
      // not find views in other layouts.
      id = ResourceIds.messageText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.atmTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.atmIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new ItemAtmHistoryBinding((ConstraintLayout) rootView, dateText, amountText,
          statusText, titleText, iconView);
    }
    // id still holds the constant of the failed lookup, so the message names the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

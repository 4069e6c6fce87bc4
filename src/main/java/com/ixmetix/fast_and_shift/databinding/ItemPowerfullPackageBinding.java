/*
 * Binds the package item layout: a ConstraintLayout root holding a button, a plain View and four
 * AppCompatTextViews. inflate builds the tree from LayoutIds.itemPowerfullPackage and passes it to
 * bind, which finds the six children by resource id in sequence and builds the binding only if all
 * are present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPowerfullPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from ResourceIds.packageButton.
   */
  @NonNull
  public final AppCompatButton activate;

  @NonNull
  public final View divider;

  /**
   * Filled from ResourceIds.packageDetailText, passed as the constructor's last argument.
   */
  @NonNull
  public final AppCompatTextView interval;

  /**
   * Filled from ResourceIds.packagePriceText.
   */
  @NonNull
  public final AppCompatTextView price;

  /**
   * Filled from ResourceIds.packageTitleText.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled from ResourceIds.priceText, not ResourceIds.packagePriceText, which feeds price.
   */
  @NonNull
  public final AppCompatTextView validity;

  /**
   * Arguments are positional and four of them are AppCompatTextView, so the order used in bind
   * must match this signature exactly.
   */
  private ItemPowerfullPackageBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final AppCompatButton actionButton, @NonNull final View divider,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatTextView priceText,
      @NonNull final AppCompatTextView validityText,
      @NonNull final AppCompatTextView detailText) {
    this.rootLayout = rootLayout;
    this.activate = actionButton;
    this.divider = divider;
    this.interval = detailText;
    this.price = priceText;
    this.titleText = titleText;
    this.validity = validityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemPowerfullPackageBinding bind(@NonNull final View rootView) {
    // id tracks the current lookup so the failure message names the first absent view; for
    // instance, a layout lacking ResourceIds.packageTitleText throws after the button and divider
    // were found, and the remaining ids are never checked.
    int id = ResourceIds.packageButton;
    final AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
    if (actionButton != null) {
      id = ResourceIds.divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        id = ResourceIds.packageTitleText;
        final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = ResourceIds.packagePriceText;
          final AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (priceText != null) {
            id = ResourceIds.priceText;
            final AppCompatTextView validityText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (validityText != null) {
              id = ResourceIds.packageDetailText;
              final AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (detailText != null) {
                // Only reached with all six children non-null; the root is cast to
                // ConstraintLayout here and throws ClassCastException for any other root type.
                return new ItemPowerfullPackageBinding((ConstraintLayout) rootView, actionButton, divider, titleText, priceText, validityText, detailText);
              }
            }
          }
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPowerfullPackageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Detached inflation returns the item root for bind; attaching afterwards requires a non-null
    // parent.
    final View rootView = inflater.inflate(LayoutIds.itemPowerfullPackage, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPowerfullPackageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

/*
 * Binds the history item layout: a ConstraintLayout root with eighteen required children, namely a
 * nested ConstraintLayout, a button, two images and fourteen text views. inflate creates the tree
 * from LayoutIds.itemPowerfullHistory and hands it to bind, which resolves the children one by one
 * by resource id and passes them to the private constructor. The constructor stores them under
 * field names that often differ from the ids they came from. One absent child aborts binding with
 * a NullPointerException naming that child's resource.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPowerfullHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from ResourceIds.contentLayout.
   */
  @NonNull
  public final ConstraintLayout activeInfoContainer;

  /**
   * Filled from ResourceIds.arrowImage.
   */
  @NonNull
  public final AppCompatImageView chevronImage;

  /**
   * Filled from ResourceIds.iconImage.
   */
  @NonNull
  public final AppCompatImageView endStatusIcon;

  /**
   * Filled from ResourceIds.actionButton.
   */
  @NonNull
  public final AppCompatButton payButton;

  /**
   * Filled from ResourceIds.headerText, whereas descriptionText takes ResourceIds.titleText; keep
   * the two apart when editing the layout.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled from ResourceIds.dateText.
   */
  @NonNull
  public final AppCompatTextView endStatus;

  @NonNull
  public final AppCompatTextView amountText;

  /**
   * Filled from ResourceIds.referenceText.
   */
  @NonNull
  public final AppCompatTextView payState;

  /**
   * Filled from ResourceIds.titleText.
   */
  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView balanceText;

  @NonNull
  public final AppCompatTextView feeText;

  /**
   * Filled from ResourceIds.totalText.
   */
  @NonNull
  public final AppCompatTextView totalAmount;

  /**
   * Filled from ResourceIds.priceText.
   */
  @NonNull
  public final AppCompatTextView noteText;

  /**
   * Filled from ResourceIds.labelText.
   */
  @NonNull
  public final AppCompatTextView pricingPlan;

  /**
   * Filled from ResourceIds.valueText, distinct from amountText, which comes from
   * ResourceIds.amountText.
   */
  @NonNull
  public final AppCompatTextView amount;

  /**
   * Filled from ResourceIds.validityText.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Parameters are named after the looked-up views and are positional; bind must pass them in
   * exactly this order, because fourteen share the type AppCompatTextView and a reordered call
   * would still compile but wire views to the wrong fields.
   */
  private ItemPowerfullHistoryBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final ConstraintLayout contentLayout, @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatTextView dateText, @NonNull final AppCompatTextView amountText,
      @NonNull final AppCompatTextView referenceText,
      @NonNull final AppCompatTextView descriptionText,
      @NonNull final AppCompatImageView statusImage, @NonNull final AppCompatTextView detailText,
      @NonNull final AppCompatTextView balanceText, @NonNull final AppCompatTextView feeText,
      @NonNull final AppCompatTextView totalText, @NonNull final AppCompatTextView noteText,
      @NonNull final AppCompatButton actionButton,
      @NonNull final AppCompatTextView labelText, @NonNull final AppCompatTextView valueText,
      @NonNull final AppCompatTextView subtitleText,
      @NonNull final AppCompatImageView chevronImage, @NonNull final AppCompatTextView footerText) {
    this.rootLayout = rootLayout;
    this.activeInfoContainer = contentLayout;
    this.titleText = titleText;
    this.endStatus = dateText;
    this.amountText = amountText;
    this.payState = referenceText;
    this.descriptionText = descriptionText;
    this.endStatusIcon = statusImage;
    this.detailText = detailText;
    this.balanceText = balanceText;
    this.feeText = feeText;
    this.totalAmount = totalText;
    this.noteText = noteText;
    this.payButton = actionButton;
    this.pricingPlan = labelText;
    this.amount = valueText;
    this.subtitleText = subtitleText;
    this.chevronImage = chevronImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemPowerfullHistoryBinding bind(@NonNull final View rootView) {
    // id always holds the lookup in progress, so after a failure it names the first absent view.
    // For example, if the first eleven lookups succeed (contentLayout through totalText) but
    // ResourceIds.priceText is absent, id equals ResourceIds.priceText when the nesting falls
    // through, and the message names that resource.
    int id = ResourceIds.contentLayout;
    final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (contentLayout != null) {
      // The view stored as titleText comes from ResourceIds.headerText, not ResourceIds.titleText,
      // which is looked up later for descriptionText.
      id = ResourceIds.headerText;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = ResourceIds.dateText;
        final AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (dateText != null) {
          id = ResourceIds.amountText;
          final AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (amountText != null) {
            id = ResourceIds.referenceText;
            final AppCompatTextView referenceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (referenceText != null) {
              id = ResourceIds.titleText;
              final AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (descriptionText != null) {
                id = ResourceIds.iconImage;
                final AppCompatImageView statusImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (statusImage != null) {
                  id = ResourceIds.detailText;
                  final AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                  if (detailText != null) {
                    id = ResourceIds.balanceText;
                    final AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (balanceText != null) {
                      id = ResourceIds.feeText;
                      final AppCompatTextView feeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                      if (feeText != null) {
                        id = ResourceIds.totalText;
                        final AppCompatTextView totalText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (totalText != null) {
                          id = ResourceIds.priceText;
                          final AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                          if (noteText != null) {
                            id = ResourceIds.actionButton;
                            final AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                              id = ResourceIds.labelText;
                              final AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                              if (labelText != null) {
                                id = ResourceIds.valueText;
                                final AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (valueText != null) {
                                  id = ResourceIds.validityText;
                                  final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                  if (subtitleText != null) {
                                    id = ResourceIds.arrowImage;
                                    final AppCompatImageView chevronImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (chevronImage != null) {
                                      id = ResourceIds.footerText;
                                      final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                      if (footerText != null) {
                                        // Reached only when all eighteen lookups returned
                                        // non-null; the root cast to ConstraintLayout happens
                                        // here, so an unexpected root type surfaces as
                                        // ClassCastException only after the children were found.
                                        return new ItemPowerfullHistoryBinding((ConstraintLayout) rootView, contentLayout, titleText, dateText, amountText, referenceText, descriptionText, statusImage, detailText, balanceText, feeText, totalText, noteText, actionButton, labelText, valueText, subtitleText, chevronImage, footerText);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Runs whenever any lookup failed; getResourceName turns the integer id into its resource name
    // for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPowerfullHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while returning the
    // item root for bind; the root is added to parent afterwards only on request.
    final View rootView = inflater.inflate(LayoutIds.itemPowerfullHistory, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPowerfullHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not generated from any container
    // and the caller must add the view itself.
    return inflate(inflater, null, false);
  }
}

/*
 * Binds the current-package item layout, a ConstraintLayout root with seven required children: one
 * plain View, two AppCompatImageViews and four AppCompatTextViews. inflate creates the tree from
 * LayoutIds.itemPowerfullCurrentPackage and passes it to bind, which resolves each child by
 * resource id in a fixed order and builds the binding only when all are present. Callers read the
 * children through the public final fields and the root through getRoot.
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

public final class ItemPowerfullCurrentPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from ResourceIds.divider, not from an id matching this field's name.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView validityText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Parameter order differs from field declaration order, and bind passes arguments positionally
   * in this parameter order; adding a view means changing both this signature and the call in
   * bind.
   */
  private ItemPowerfullCurrentPackageBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final View indicatorView, @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatImageView iconImage, @NonNull final AppCompatTextView priceText,
      @NonNull final AppCompatTextView validityText,
      @NonNull final AppCompatImageView arrowImage, @NonNull final AppCompatTextView statusText) {
    this.rootLayout = rootLayout;
    this.indicatorView = indicatorView;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.validityText = validityText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemPowerfullCurrentPackageBinding bind(@NonNull final View rootView) {
    // id is reassigned before every lookup, so when a lookup returns null and control falls out of
    // the nested ifs, it holds the first id not found. For example, if the divider and titleText
    // resolve but iconImage does not, the exception names ResourceIds.iconImage and the later ids
    // are never checked.
    int id = ResourceIds.divider;
    final View indicatorView = ViewBindings.findChildViewById(rootView, id);
    if (indicatorView != null) {
      id = ResourceIds.titleText;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = ResourceIds.iconImage;
        final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
          id = ResourceIds.priceText;
          final AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (priceText != null) {
            id = ResourceIds.validityText;
            final AppCompatTextView validityText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (validityText != null) {
              id = ResourceIds.arrowImage;
              final AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
              if (arrowImage != null) {
                id = ResourceIds.statusText;
                final AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (statusText != null) {
                  // Reached only after all seven lookups returned non-null; the root is cast to
                  // ConstraintLayout here, so an unexpected root type throws ClassCastException
                  // only once the children exist.
                  return new ItemPowerfullCurrentPackageBinding((ConstraintLayout) rootView, indicatorView, titleText, iconImage, priceText, validityText, arrowImage, statusText);
                }
              }
            }
          }
        }
      }
    }
    // Runs for any failed lookup; getResourceName turns the integer id left in id into its
    // resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPowerfullCurrentPackageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflated root is attached manually after inflating detached, so bind always gets the
    // item root; parent must be non-null when attachToParent is true.
    final View rootView = inflater.inflate(LayoutIds.itemPowerfullCurrentPackage, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPowerfullCurrentPackageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

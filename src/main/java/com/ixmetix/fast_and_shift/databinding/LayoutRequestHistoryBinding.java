/*
 * Wraps the request-history layout, a ConstraintLayout root with a nested content layout, six text
 * views and an icon, exposing each as a final field. inflate builds the tree and defers to bind,
 * which resolves the eight children one by one in a fixed order. The first missing child ends the
 * search and is reported by resource name, so the remaining lookups never run.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class LayoutRequestHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * Looked up among the root's descendants by id, so it is a separate view from the root returned
   * by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView requestIdText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView typeText;

  /**
   * Arguments arrive in bind's lookup order and are stored by name, so reordering these parameters
   * requires matching the call in bind.
   */
  private LayoutRequestHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView requestIdText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView amountText, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView typeText, @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.requestIdText = requestIdText;
    this.statusText = statusText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRequestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from that parent. The separate
    // addView below needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.layoutRequestHistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id before the lookup. For example, if statusText is absent, id holds
      // ResourceIds.statusText when control breaks out, and that id is resolved in the message.
      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.requestIdText;
      AppCompatTextView requestIdText = ViewBindings.findChildViewById(rootView, id);
      if (requestIdText == null) {
        break missingId;
      }

      id = ResourceIds.requestDateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.requestIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.typeText;
      AppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Only reached after all eight lookups returned non-null, so every field of the holder is
      // set; the root cast assumes a ConstraintLayout.
      return new LayoutRequestHistoryBinding((ConstraintLayout) rootView, contentLayout,
          requestIdText, dateText, statusText, amountText, icon, typeText, detailText);
    }
    // The thrown type is NullPointerException, so callers catching a missing view must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

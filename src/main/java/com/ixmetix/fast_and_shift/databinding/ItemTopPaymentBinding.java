/*
 * Exposes the top-payment item's views through one holder whose root is typed as a plain View, so
 * no cast is made on it. bind requires an icon and a label and reports the first one missing by
 * resource name. The blur background is looked up without a check and may be null. inflate builds
 * the tree and relies on bind for every lookup.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSBlurBackgroundView;

public final class ItemTopPaymentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null whenever the layout has no view with the blur background id, so callers must check before
   * use.
   */
  @Nullable
  public final FSBlurBackgroundView blurBackground;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  private ItemTopPaymentBinding(@NonNull View rootView,
      @Nullable FSBlurBackgroundView blurBackground, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the parent must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.itemTopPayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The blur background is optional and may be absent from this layout
      FSBlurBackgroundView blurBackground = ViewBindings.findChildViewById(rootView,
          ResourceIds.blurBackground);

      View divider = rootView;

      // Unlike the blur lookup, id is tracked from here on so a missing icon or label can be named
      // in the exception.
      id = ResourceIds.paymentIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.paymentLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Passes the root uncast, so any view type works as the root here.
      return new ItemTopPaymentBinding(rootView, blurBackground, divider, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

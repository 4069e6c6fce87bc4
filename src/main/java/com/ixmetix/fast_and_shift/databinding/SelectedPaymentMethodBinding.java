/*
 * Binds a payment method row layout whose ConstraintLayout root holds an icon, a check image, four
 * text views and a further view found under paymentMethodView. bind looks these up by id and
 * returns a binding only when all are present, otherwise throwing with the resource name of the
 * first missing id. The root itself is reused as attachedCardLayout rather than looked up. The
 * inflate overloads inflate the row and pass its root to bind.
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

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

/**
 * Holds the views of a selected payment method row; attachedCardLayout refers to the same view as the root.
 */
public final class SelectedPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final ConstraintLayout attachedCardLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView checkImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Argument order matches bind's lookup order, with titleText ahead of iconImage and checkImage
   * last; the field order above differs, and the four text view and two image view parameters can
   * be swapped without a compile error.
   */
  private SelectedPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstView, @NonNull ConstraintLayout attachedCardLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatImageView checkImage) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.attachedCardLayout = attachedCardLayout;
    this.iconImage = iconImage;
    this.checkImage = checkImage;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedPaymentMethodBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // First lookup, so if the row has none of its children the error names paymentMethodView.
      id = ResourceIds.paymentMethodView;
      View firstView = ViewBindings.findChildViewById(view, id);
      if (firstView == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as attachedCardLayout, so this step can never be the reported
      // missing view.
      ConstraintLayout attachedCardLayout = (ConstraintLayout) view;

      // By this point the root has already been cast for attachedCardLayout, so a root that is not
      // a ConstraintLayout throws ClassCastException before this or any later lookup runs, even if
      // one of those children is also missing.
      id = ResourceIds.paymentMethodTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.paymentMethodIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.paymentMethodValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.paymentMethodSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.paymentMethodStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }

      // Checked last; a row missing only the check image fails here after every earlier lookup has
      // succeeded.
      id = ResourceIds.paymentMethodCheckImage;
      AppCompatImageView checkImage = ViewBindings.findChildViewById(view, id);
      if (checkImage == null) {
        break missingId;
      }

      return new SelectedPaymentMethodBinding((ConstraintLayout) view, firstView, attachedCardLayout, titleText,
          iconImage, valueText, subtitleText, statusText, checkImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SelectedPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; attachment happens through addView,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(LayoutIds.selectedPaymentMethod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row with no parent-derived layout params.
    return inflate(inflater, null, false);
  }
}

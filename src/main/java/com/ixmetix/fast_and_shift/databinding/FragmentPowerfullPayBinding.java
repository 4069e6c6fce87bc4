/*
 * Ties the pay screen layout to typed view references. `inflate` builds the view tree from
 * `LayoutIds.fragmentPowerfullPay` and passes it to `bind`. `bind` finds each required child by
 * its `ResourceIds` entry, wraps three included sections (loading, selected method, summary) in
 * their own binding classes, and hands everything to the private constructor, which only stores
 * the references. If any lookup returns null, `bind` throws a `NullPointerException` that names
 * that ID, and no partly filled binding is returned. The root must be a `ConstraintLayout`, and
 * `rootLayout` refers to that same root object.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPowerfullPayBinding implements ViewBinding {
  /**
   * The inflated or passed-in root that `getRoot` returns; `rootLayout` holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextInputEditText inputText;

  /**
   * Filled from the `payInputLayout` lookup, which the constructor receives as `inputLayout`, so
   * the field name matches neither the ID nor the parameter.
   */
  @NonNull
  public final TextInputLayout cardLayout;

  /**
   * Holds the button found under `ResourceIds.payButton`, passed to the constructor as
   * `payButton`.
   */
  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final LinearLayoutCompat linearContainer;

  /**
   * Nested binding built from the included view found under `ResourceIds.loadingView`; that
   * section's children are reached through it.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * Nested binding for the view found under `ResourceIds.paymentSummary`.
   */
  @NonNull
  public final PaymentSummaryBinding summary;

  /**
   * Not found by ID: `bind` casts the root view itself, so this is the object `getRoot` returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding for the view found under `ResourceIds.selectedMethod`.
   */
  @NonNull
  public final SelectedPaymentMethodBinding selectedCardLayout;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Reached only from `bind`, after every argument has been found non-null. Arguments come in the
   * order `bind` finds them, which is not the field declaration order, so match by name when
   * adding a view.
   */
  private FragmentPowerfullPayBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull TextInputEditText inputText, @NonNull TextInputLayout inputLayout,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull LinearLayoutCompat linearContainer,
      @NonNull AppCompatTextView totalText, @NonNull AppCompatButton payButton,
      @NonNull ConstraintLayout rootLayout, @NonNull NestedScrollView scrollView,
      @NonNull SelectedPaymentMethodBinding selectedMethod,
      @NonNull PaymentSummaryBinding paymentSummary, @NonNull ConstraintLayout summaryLayout,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.inputText = inputText;
    this.cardLayout = inputLayout;
    this.container = container;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.loadingLayout = loadingView;
    this.linearContainer = linearContainer;
    this.totalText = totalText;
    this.nextButton = payButton;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.selectedCardLayout = selectedMethod;
    this.summary = paymentSummary;
    this.summaryLayout = summaryLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentPowerfullPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerfullPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attachToRootState) {
    // The parent is passed only so the root's layout params are built for it; attach is always
    // false here, and attaching is done by hand below when requested.
    View attachToView = inflater.inflate(LayoutIds.fragmentPowerfullPay, attachToRoot, false);
    // When the flag is true, `attachToRoot` must be non-null, or `addView` throws a
    // `NullPointerException`.
    if (attachToRootState) {
      attachToRoot.addView(attachToView);
    }
    return bind(attachToView);
  }

  @NonNull
  public static FragmentPowerfullPayBinding bind(@NonNull View rootView) {
    int layoutId;
    // `layoutId` is set before each lookup, so when a break leaves this block it still holds the
    // ID of the view that was not found. Lookups run in the order below, so if `payInputText` and
    // `footerView` were both absent, the message would name `payInputText`.
    missingId: {
      layoutId = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, layoutId);
      if (appBar == null) {
        break missingId;
      }

      layoutId = ResourceIds.payInputText;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, layoutId);
      if (inputText == null) {
        break missingId;
      }

      layoutId = ResourceIds.payInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, layoutId);
      if (inputLayout == null) {
        break missingId;
      }

      layoutId = ResourceIds.payContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, layoutId);
      if (container == null) {
        break missingId;
      }

      layoutId = ResourceIds.payLabelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, layoutId);
      if (labelText == null) {
        break missingId;
      }

      layoutId = ResourceIds.paySubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, layoutId);
      if (subtitleText == null) {
        break missingId;
      }

      layoutId = ResourceIds.payIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, layoutId);
      if (iconImage == null) {
        break missingId;
      }

      layoutId = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, layoutId);
      if (loadingView == null) {
        break missingId;
      }
      // The included view goes to its own binding's `bind` as soon as it is found, before the
      // later lookups run.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      layoutId = ResourceIds.layoutContainer;
      LinearLayoutCompat linearContainer = ViewBindings.findChildViewById(rootView, layoutId);
      if (linearContainer == null) {
        break missingId;
      }

      layoutId = ResourceIds.payTotalText;
      AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, layoutId);
      if (totalText == null) {
        break missingId;
      }

      layoutId = ResourceIds.payButton;
      AppCompatButton payButton = ViewBindings.findChildViewById(rootView, layoutId);
      if (payButton == null) {
        break missingId;
      }

      // The cast has no ID and no null check; a root that is not a `ConstraintLayout` throws
      // `ClassCastException` here rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      layoutId = ResourceIds.payScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, layoutId);
      if (scrollView == null) {
        break missingId;
      }

      layoutId = ResourceIds.selectedMethod;
      View selectedMethodView = ViewBindings.findChildViewById(rootView, layoutId);
      if (selectedMethodView == null) {
        break missingId;
      }
      SelectedPaymentMethodBinding binding_selectedMethod = SelectedPaymentMethodBinding.bind(selectedMethodView);

      layoutId = ResourceIds.paymentSummary;
      View paymentSummaryView = ViewBindings.findChildViewById(rootView, layoutId);
      if (paymentSummaryView == null) {
        break missingId;
      }
      PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummaryView);

      layoutId = ResourceIds.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, layoutId);
      if (summaryLayout == null) {
        break missingId;
      }

      layoutId = ResourceIds.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, layoutId);
      if (footerView == null) {
        break missingId;
      }

      // Reached only when all sixteen ID lookups returned views; the root is cast again for the
      // private `rootView` field.
      return new FragmentPowerfullPayBinding((ConstraintLayout) rootView, appBar, inputText,
          inputLayout, container, labelText, subtitleText, iconImage, binding_loadingView,
          linearContainer, totalText, payButton, rootLayout, scrollView, binding_selectedMethod,
          binding_paymentSummary, summaryLayout, footerView);
    }

    // `getResourceName` turns the numeric ID left in `layoutId` into its full resource name for
    // the message; if that ID cannot be resolved, it throws `Resources.NotFoundException` instead.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources().getResourceName(layoutId)));
  }
}

/*
 * Gives typed access to the views of the fragment_account_replenish layout, including three
 * included sub-layouts exposed as their own bindings. Both inflate overloads pass the inflated
 * root to bind, which resolves the required ids in order. For the loading, selected payment method
 * and payment summary views, it finds the container by id and immediately wraps it with that
 * sub-layout's bind. Only when every id resolves does it build the binding; the first absent id
 * ends the lookup with a NullPointerException naming it. The root must be a ConstraintLayout and
 * is kept both as the private root and as contentLayout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only from bind, so its fields never hold null.
 */
public final class FragmentAccountReplenishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final TextInputEditText cardEditText;

  @NonNull
  public final TextInputLayout cardLayout;

  @NonNull
  public final AppCompatImageView image;

  /**
   * A nested binding rather than a view; the included layout's views are reached through it.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatTextView quickInput;

  @NonNull
  public final RecyclerView quickOptions;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SelectedPaymentMethodBinding selectedCardLayout;

  @NonNull
  public final PaymentSummaryBinding summary;

  @NonNull
  public final View divider;

  /**
   * The parameters are named after the ids they came from, but several fields are not:
   * amount_input fills cardEditText, amount_layout fills cardLayout, info_icon fills image,
   * continue_button fills nextButton, list_title fills quickInput, recycler_view fills
   * quickOptions, selected_payment_method fills selectedCardLayout, payment_summary fills summary
   * and bottom_divider fills divider.
   */
  private FragmentAccountReplenishBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView infoText,
      @NonNull FSAppBar appBar, @NonNull TextInputEditText amountInput,
      @NonNull TextInputLayout amountLayout, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatTextView errorText,
      @NonNull AppCompatButton continueButton, @NonNull AppCompatTextView listTitle,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull SelectedPaymentMethodBinding selectedPaymentMethod,
      @NonNull PaymentSummaryBinding paymentSummary, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.infoText = infoText;
    this.appBar = appBar;
    this.cardEditText = amountInput;
    this.cardLayout = amountLayout;
    this.image = iconImage;
    this.loadingLayout = loadingView;
    this.errorText = errorText;
    this.nextButton = continueButton;
    this.quickInput = listTitle;
    this.quickOptions = recyclerView;
    this.contentLayout = contentLayout;
    this.selectedCardLayout = selectedPaymentMethod;
    this.summary = paymentSummary;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of parent, which bind
    // requires; parent may be null unless attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_account_replenish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountReplenishBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id tracks the lookup in progress, so the exception names exactly the first absent id; with
    // everything up to info_icon present and loading_view absent, the message names loading_view.
    missingId: {
      id = ResourceIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.info_text;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.amount_input;
      TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.amount_layout;
      TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.info_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, so the nested binding exists before the later ids are
      // checked; if one of them is absent, the exception is thrown and this binding is dropped
      // along with the rest.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.error_text;
      AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.continue_button;
      AppCompatButton continueButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ResourceIds.list_title;
      AppCompatTextView listTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id, because findChildViewById looks only
      // below the root; contentLayout and getRoot therefore return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.selected_payment_method;
      View selectedPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaymentMethod == null) {
        break missingId;
      }
      // Bound the same way as the loading view; the field keeps the binding, not the container
      // view.
      SelectedPaymentMethodBinding binding_selectedPaymentMethod = SelectedPaymentMethodBinding.bind(selectedPaymentMethod);

      id = ResourceIds.payment_summary;
      View paymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }
      PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummary);

      // The bottom_divider id fills the field named divider.
      id = ResourceIds.bottom_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FragmentAccountReplenishBinding((ConstraintLayout) rootView, titleText,
          infoText, appBar, amountInput, amountLayout, iconImage, binding_loadingView, errorText,
          continueButton, listTitle, recyclerView, contentLayout, binding_selectedPaymentMethod,
          binding_paymentSummary, divider);
    }
    // getResourceName returns the package:type/entry form of the id, so the message shows its
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

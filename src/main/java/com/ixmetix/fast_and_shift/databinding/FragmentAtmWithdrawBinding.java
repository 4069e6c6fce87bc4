/*
 * Binds the ATM withdraw fragment's layout to typed fields, including two included sub-layouts,
 * the loading view and the payment summary, each wrapped in its own binding. The inflate overloads
 * inflate the layout and hand its root to bind. bind resolves each child by id in a fixed order.
 * It builds the nested bindings as soon as their views are found, then passes everything to the
 * private constructor. If any id is missing, bind discards the views found so far and throws a
 * NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAtmWithdrawBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatImageView icon;

  public final AppCompatTextView titleText;

  /**
   * Holds the view with id amount_input; its TextInputLayout is looked up separately as
   * amount_input_layout, and both must be present for bind to succeed.
   */
  public final TextInputEditText amountEditText;

  public final TextInputLayout amountInputLayout;

  public final FSAppBar appBar;

  public final AppCompatImageView actionIcon;

  /**
   * Wrapper that LoadingViewBinding.bind builds over the view with id loading_view.
   */
  public final LoadingViewBinding loading;

  public final AppCompatTextView summaryText;

  /**
   * Holds the view with id atm_withdraw_submit_button.
   */
  public final AppCompatButton nextButton;

  public final AppCompatTextView hintText;

  /**
   * Holds the RecyclerView with id atm_withdraw_list.
   */
  public final RecyclerView quickOptions;

  /**
   * Same object as root: bind casts the view passed in instead of looking up a child.
   */
  public final ConstraintLayout contentLayout;

  /**
   * Wrapper that PaymentSummaryBinding.bind builds over the included view with id payment_summary.
   */
  public final PaymentSummaryBinding paymentSummary;

  /**
   * Parameter names differ from the fields they fill: amountInput, amountLayout, submitButton and
   * recyclerView become amountEditText, amountInputLayout, nextButton and quickOptions. The
   * argument order in bind is what links each id to its field.
   */
  private FragmentAtmWithdrawBinding(ConstraintLayout root, AppCompatImageView icon,
      AppCompatTextView titleText, TextInputEditText amountInput, TextInputLayout amountLayout,
      FSAppBar appBar, AppCompatImageView actionIcon, LoadingViewBinding loading,
      AppCompatTextView summaryText, AppCompatButton submitButton, AppCompatTextView hintText,
      RecyclerView recyclerView, ConstraintLayout contentLayout,
      PaymentSummaryBinding paymentSummary) {
    this.root = root;
    this.icon = icon;
    this.titleText = titleText;
    this.amountEditText = amountInput;
    this.amountInputLayout = amountLayout;
    this.appBar = appBar;
    this.actionIcon = actionIcon;
    this.loading = loading;
    this.summaryText = summaryText;
    this.nextButton = submitButton;
    this.hintText = hintText;
    this.quickOptions = recyclerView;
    this.contentLayout = contentLayout;
    this.paymentSummary = paymentSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAtmWithdrawBinding bind(@NonNull View view) {
    int i;
    // A missing view leaves the block with its id in i.
    missingId: {
      i = ResourceIds.atm_withdraw_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, i);
      if (icon == null) {
        i = ResourceIds.atm_withdraw_icon;
        break missingId;
      }
      i = ResourceIds.atm_withdraw_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
      if (titleText == null) {
        i = ResourceIds.atm_withdraw_title_text;
        break missingId;
      }
      i = ResourceIds.amount_input;
      TextInputEditText amountInput = ViewBindings.findChildViewById(view, i);
      if (amountInput == null) {
        i = ResourceIds.amount_input;
        break missingId;
      }
      i = ResourceIds.amount_input_layout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(view, i);
      if (amountLayout == null) {
        i = ResourceIds.amount_input_layout;
        break missingId;
      }
      i = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(view, i);
      if (appBar == null) {
        i = ResourceIds.app_bar;
        break missingId;
      }
      i = ResourceIds.atm_withdraw_action_icon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(view, i);
      if (actionIcon == null) {
        i = ResourceIds.atm_withdraw_action_icon;
        break missingId;
      }
      i = ResourceIds.loading_view;
      View loading = ViewBindings.findChildViewById(view, i);
      if (loading == null) {
        i = ResourceIds.loading_view;
        break missingId;
      }
      // The loading wrapper is built before the remaining lookups, so if a later id is missing it
      // is thrown away with the exception.
      LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loading);
      i = ResourceIds.atm_withdraw_summary_text;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(view, i);
      if (summaryText == null) {
        i = ResourceIds.atm_withdraw_summary_text;
        break missingId;
      }
      i = ResourceIds.atm_withdraw_submit_button;
      AppCompatButton submitButton = ViewBindings.findChildViewById(view, i);
      if (submitButton == null) {
        i = ResourceIds.atm_withdraw_submit_button;
        break missingId;
      }
      i = ResourceIds.atm_withdraw_hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(view, i);
      if (hintText == null) {
        i = ResourceIds.atm_withdraw_hint_text;
        break missingId;
      }
      i = ResourceIds.atm_withdraw_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
      if (recyclerView == null) {
        i = ResourceIds.atm_withdraw_list;
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, before the
      // payment_summary lookup; the return statement casts the same view again for root.
      ConstraintLayout contentLayout = (ConstraintLayout) view;
      i = ResourceIds.payment_summary;
      View paymentSummary = ViewBindings.findChildViewById(view, i);
      if (paymentSummary == null) {
        i = ResourceIds.payment_summary;
        break missingId;
      }
      // The nested bind runs last, after every direct child of this layout has been found.
      PaymentSummaryBinding paymentSummaryBinding = PaymentSummaryBinding.bind(paymentSummary);
      return new FragmentAtmWithdrawBinding((ConstraintLayout) view, icon, titleText, amountInput, amountLayout, appBar, actionIcon, loadingBinding, summaryText, submitButton, hintText, recyclerView, contentLayout, paymentSummaryBinding);
    }
    // The id still in i is the one whose lookup failed; its resource name goes into the exception
    // message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAtmWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtmWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a non-null parent only provides layout params
    // here.
    View root = inflater.inflate(LayoutIds.fragment_atm_withdraw, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind runs, so even if bind throws, the view stays
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }
}

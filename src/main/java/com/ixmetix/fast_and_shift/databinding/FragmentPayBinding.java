/*
 * Gives typed access to the payment screen: amount input and its container, app bar, summary and
 * bottom sections, icon, two action rows, labels, pay button, scroll view and divider. Three
 * included views, for loading, the selected payment method and the payment summary, are exposed as
 * nested bindings. bind looks up eighteen children by id in a fixed order, builds the nested
 * bindings from the views it finds, and throws on the first missing id. The root is stored twice,
 * as rootView and as footerLayout, so that field and getRoot refer to one object. The inflate
 * methods inflate the layout and pass its root to bind.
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

public final class FragmentPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final FSAppBar countersFSAppBar;

  @NonNull
  public final TextInputLayout cardLayout;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final AppCompatTextView schedulePayment;

  @NonNull
  public final AppCompatImageView image;

  /**
   * A nested binding built from the view found under loadingViewId, not the view itself.
   */
  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final LinearLayoutCompat inputLayout;

  @NonNull
  public final LinearLayoutCompat vgItems;

  @NonNull
  public final AppCompatTextView tvSelectedProvider;

  @NonNull
  public final AppCompatButton nextButton;

  /**
   * Holds the root view rather than a looked-up child, so layout or visibility changes made
   * through it affect the whole screen.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView addBeneficiaryBtn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding created by SelectedPaymentMethodBinding.bind from the child under
   * selectedMethodId.
   */
  @NonNull
  public final SelectedPaymentMethodBinding selectedCardLayout;

  /**
   * Nested binding created by PaymentSummaryBinding.bind from the child under paymentSummaryId.
   */
  @NonNull
  public final PaymentSummaryBinding summary;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View divider;

  private FragmentPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amountText, @NonNull TextInputEditText amountInput,
      @NonNull FSAppBar appBar, @NonNull TextInputLayout amountLayout,
      @NonNull ConstraintLayout summaryLayout, @NonNull AppCompatTextView totalText,
      @NonNull AppCompatImageView iconImage, @NonNull LoadingViewBinding loadingView,
      @NonNull LinearLayoutCompat leftActions, @NonNull LinearLayoutCompat rightActions,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatButton payButton,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView noteText,
      @NonNull NestedScrollView scrollView, @NonNull SelectedPaymentMethodBinding selectedMethod,
      @NonNull PaymentSummaryBinding paymentSummary, @NonNull ConstraintLayout bottomLayout,
      @NonNull View divider) {
    // Parameters carry the lookup names and fields the public names: amountText becomes detail,
    // appBar becomes countersFSAppBar, amountLayout becomes cardLayout and totalText becomes
    // schedulePayment. Likewise leftActions becomes inputLayout, rightActions becomes vgItems,
    // labelText becomes tvSelectedProvider, payButton becomes nextButton and noteText becomes
    // addBeneficiaryBtn.
    this.rootView = rootView;
    this.detail = amountText;
    this.amountEditText = amountInput;
    this.countersFSAppBar = appBar;
    this.cardLayout = amountLayout;
    this.summaryLayout = summaryLayout;
    this.schedulePayment = totalText;
    this.image = iconImage;
    this.loading = loadingView;
    this.inputLayout = leftActions;
    this.vgItems = rightActions;
    this.tvSelectedProvider = labelText;
    this.nextButton = payButton;
    this.footerLayout = footerLayout;
    this.addBeneficiaryBtn = noteText;
    this.scrollView = scrollView;
    this.selectedCardLayout = selectedMethod;
    this.summary = paymentSummary;
    this.bottomLayout = bottomLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View view) {
    // Tracks the id of the lookup in progress so the error can name it. If the selected-method
    // view is missing, id equals selectedMethodId at the break, and neither
    // PaymentSummaryBinding.bind nor the later lookups run.
    int id;
    missingId: {
      id = ResourceIds.amountTextId;
      AppCompatTextView amountText = ViewBindings.findChildViewById(view, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.amountInputId;
      TextInputEditText amountInput = ViewBindings.findChildViewById(view, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.appBarId;
      FSAppBar appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.amountLayoutId;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(view, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.summaryLayoutId;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(view, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.totalTextId;
      AppCompatTextView totalText = ViewBindings.findChildViewById(view, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.payIconId;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.loadingViewId;
      View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before the remaining lookups. A
      // later missing id therefore still throws, even though this binding object was already
      // created.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.leftActionsId;
      LinearLayoutCompat leftActions = ViewBindings.findChildViewById(view, id);
      if (leftActions == null) {
        break missingId;
      }

      id = ResourceIds.rightActionsId;
      LinearLayoutCompat rightActions = ViewBindings.findChildViewById(view, id);
      if (rightActions == null) {
        break missingId;
      }

      id = ResourceIds.labelTextId;
      AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.payButtonId;
      AppCompatButton payButton = ViewBindings.findChildViewById(view, id);
      if (payButton == null) {
        break missingId;
      }

      // The root view itself also backs this field.
      ConstraintLayout footerLayout = (ConstraintLayout) view;

      // footerLayout needs no lookup and cannot fail, so it leaves id unchanged; the chain resumes
      // here with noteTextId.
      id = ResourceIds.noteTextId;
      AppCompatTextView noteText = ViewBindings.findChildViewById(view, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.scrollViewId;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.selectedMethodId;
      // Kept as a plain View because the nested binding's bind method takes it. Exceptions from
      // that call are not converted into the missing-id message.
      View selectedMethod = ViewBindings.findChildViewById(view, id);
      if (selectedMethod == null) {
        break missingId;
      }
      SelectedPaymentMethodBinding binding_selectedMethod = SelectedPaymentMethodBinding.bind(selectedMethod);

      id = ResourceIds.paymentSummaryId;
      View paymentSummary = ViewBindings.findChildViewById(view, id);
      if (paymentSummary == null) {
        break missingId;
      }
      // Same pattern as the selected-method view: find by id, stop if null, otherwise wrap in the
      // nested binding.
      PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummary);

      id = ResourceIds.bottomLayoutId;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.dividerId;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      // The root appears twice among the arguments, first cast as rootView and then as
      // footerLayout. The order must match the constructor, since several parameters share a type
      // and a swap would still compile.
      return new FragmentPayBinding((ConstraintLayout) view, amountText, amountInput, appBar,
          amountLayout, summaryLayout, totalText, iconImage, binding_loadingView, leftActions,
          rightActions, labelText, payButton, footerLayout, noteText, scrollView,
          binding_selectedMethod, binding_paymentSummary, bottomLayout, divider);
    }
    // Reached only through a break; getResourceName converts the last tried id into a readable
    // name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPayLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Gives typed access to the views of the fragmentTransferPay layout, so callers can use them
 * without their own lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind resolves twenty-six child views by resource ID in a fixed order and wraps
 * three included sub-layouts in LoadingViewBinding, SelectedPaymentMethodBinding and
 * PaymentSummaryBinding. Instances are created only through bind, so one exists only when every
 * lookup succeeded; otherwise bind throws an exception naming the first missing ID. The root
 * ConstraintLayout is kept privately and exposed through getRoot.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTransferPayBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to ConstraintLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID payCheckBox; the constructor parameter for it is named checkBox.
   */
  @NonNull
  public final AppCompatCheckBox agreement;

  @NonNull
  public final LinearLayoutCompat agreementContainer;

  /**
   * Resolved from ID payTitleText, not from an ID that matches the field name.
   */
  @NonNull
  public final AppCompatTextView agreementLink;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Resolved from ID payInputEditText; cardLayout below comes from payInputLayout.
   */
  @NonNull
  public final TextInputEditText cardEditText;

  @NonNull
  public final TextInputLayout cardLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final LinearLayoutCompat detailLayout;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Nested binding over the included view with ID loadingView. The included layout's children are
   * reached through this object, not directly on this class.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Resolved from ID paySubmitButton; the constructor parameter for it is named submitButton.
   */
  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final LinearLayoutCompat actionLayout;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView helperText;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Resolved from ID payTotalText.
   */
  @NonNull
  public final AppCompatTextView seeReceipt;

  /**
   * Nested binding built from the included view with ID payPaymentMethod.
   */
  @NonNull
  public final SelectedPaymentMethodBinding selectedCardLayout;

  /**
   * Resolved from ID paySummaryLayout.
   */
  @NonNull
  public final LinearLayoutCompat serviceContainer;

  @NonNull
  public final AppCompatTextView feeText;

  @NonNull
  public final AppCompatTextView amountText;

  /**
   * Nested binding built from the included view with ID paymentSummary.
   */
  @NonNull
  public final PaymentSummaryBinding summary;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View dividerView;

  /**
   * Private, so bind is the only way to create an instance. It receives views that bind has
   * already checked and only stores them. Several parameters go to fields with other names:
   * checkBox to agreement, submitButton to nextButton, paymentMethodView to selectedCardLayout and
   * summaryView to summary.
   */
  private FragmentTransferPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayoutCompat agreementContainer,
      @NonNull AppCompatTextView agreementLink, @NonNull FSAppBar appBar,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatTextView labelText,
      @NonNull LinearLayoutCompat detailLayout, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatImageView image, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatButton submitButton,
      @NonNull LinearLayoutCompat actionLayout, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView helperText, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView seeReceipt, @NonNull SelectedPaymentMethodBinding paymentMethodView,
      @NonNull LinearLayoutCompat serviceContainer, @NonNull AppCompatTextView feeText,
      @NonNull AppCompatTextView amountText, @NonNull PaymentSummaryBinding summaryView,
      @NonNull ConstraintLayout footerLayout, @NonNull View dividerView) {
    this.rootView = rootView;
    this.agreement = checkBox;
    this.agreementContainer = agreementContainer;
    this.agreementLink = agreementLink;
    this.appBar = appBar;
    this.cardEditText = inputEditText;
    this.cardLayout = inputLayout;
    this.containerLayout = containerLayout;
    this.labelText = labelText;
    this.detailLayout = detailLayout;
    this.valueText = valueText;
    this.image = image;
    this.loadingLayout = loadingView;
    this.footerText = footerText;
    this.nextButton = submitButton;
    this.actionLayout = actionLayout;
    this.noteText = noteText;
    this.helperText = helperText;
    this.scrollView = scrollView;
    this.seeReceipt = seeReceipt;
    this.selectedCardLayout = paymentMethodView;
    this.serviceContainer = serviceContainer;
    this.feeText = feeText;
    this.amountText = amountText;
    this.summary = summaryView;
    this.footerLayout = footerLayout;
    this.dividerView = dividerView;
  }

  /**
   * Returns the view that bind received, which is the root created by inflate or the root a caller
   * passed to bind directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent and no attaching, so LayoutInflater has no
   * parent from which to build layout params for the root.
   */
  @NonNull
  public static FragmentTransferPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, then adds the root to parent itself when asked.
   * This way bind gets the new layout's root rather than the parent. Passing parent still lets
   * LayoutInflater build layout params for the root. Asking to attach with a null parent ends in a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentTransferPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentTransferPay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferPayBinding bind(@NonNull View rootView) {
    // ID of the lookup in progress. It is set before each lookup, so when a lookup fails and
    // control leaves the block, it still holds the ID of the missing view.
    int id;
    // Labeled block. Any missing view breaks out to the error path after it, and the return at the
    // end is reached only when all twenty-six lookups succeed.
    missingId: {
      id = ResourceIds.payCheckBox;
      // Returns null when no view with this ID exists under rootView. The result is assigned to
      // the declared local type, so a view of another class carrying this ID fails with a
      // ClassCastException.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.payOptionLayout;
      LinearLayoutCompat agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = ResourceIds.payTitleText;
      AppCompatTextView agreementLink = ViewBindings.findChildViewById(rootView, id);
      if (agreementLink == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.payInputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ResourceIds.payInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.payContainerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.payLabelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.payDetailLayout;
      LinearLayoutCompat detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.payValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.payIconImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      // Looked up as a plain View because it is the root of an included layout; its typed binding
      // is built on the next step.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wraps the included view in its own binding before the remaining lookups run.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.payFooterText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.paySubmitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.payActionLayout;
      LinearLayoutCompat actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.payNoteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.payHelperText;
      AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.payScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.payTotalText;
      AppCompatTextView seeReceipt = ViewBindings.findChildViewById(rootView, id);
      if (seeReceipt == null) {
        break missingId;
      }

      id = ResourceIds.payPaymentMethod;
      View paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }
      // Wraps the included payment method view in its own binding type.
      SelectedPaymentMethodBinding binding_paymentMethodView = SelectedPaymentMethodBinding.bind(paymentMethodView);

      id = ResourceIds.paySummaryLayout;
      LinearLayoutCompat serviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceContainer == null) {
        break missingId;
      }

      id = ResourceIds.payFeeText;
      AppCompatTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ResourceIds.payAmountText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.paymentSummary;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      // Wraps the included summary view in its own binding type.
      PaymentSummaryBinding binding_summaryView = PaymentSummaryBinding.bind(summaryView);

      id = ResourceIds.payFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.payDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only after every check has passed. The cast assumes the layout's root is a
      // ConstraintLayout, which matches the rootView field type.
      return new FragmentTransferPayBinding((ConstraintLayout) rootView, checkBox, agreementContainer,
          agreementLink, appBar, inputEditText, inputLayout, containerLayout, labelText, detailLayout,
          valueText, image, binding_loadingView, footerText, submitButton, actionLayout,
          noteText, helperText, scrollView, seeReceipt, binding_paymentMethodView, serviceContainer,
          feeText, amountText, binding_summaryView, footerLayout, dividerView);
    }
    // id still holds the ID of the first view that was not found, in lookup order. For example, if
    // every view up to payFeeText is present but payFeeText is missing, id is payFeeText.
    // getResourceName then turns that integer into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when bind is called, so no instance is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

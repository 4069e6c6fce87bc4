/*
 * Binds the history check layout, the widest binding here, with twenty-four child references under
 * a ConstraintLayout root. These cover filter controls, labels, dividers, a list with its
 * empty-state text, amount and fee texts, a button, detail texts, and nested bindings for the
 * loading view and payment summary includes. inflate creates the layout and delegates to bind.
 * bind resolves every id in a fixed sequence, wraps the two includes through their own bind
 * methods as it reaches them, and only then calls the constructor. Any absent id stops the
 * sequence and is reported in a NullPointerException, so a returned instance has all references
 * set.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHistoryCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found under history_check_arrow_image; nothing in this class ties it to the state of the
   * filter layout.
   */
  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final RecyclerView checkList;

  /**
   * Filled from the view under history_check_submit_button, which the constructor receives as
   * submitButton.
   */
  @NonNull
  public final AppCompatButton splitButton;

  @NonNull
  public final ConstraintLayout filterLayout;

  /**
   * The three dividers are kept as plain Views, so bind applies no cast and accepts any view type
   * under their ids.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * Found under history_check_empty_text; nothing here switches between it and the list.
   */
  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final AppCompatTextView feeText;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelTwo;

  /**
   * Named loadingLayout but built from the loading_view include, which the constructor receives as
   * loadingView.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView noteText;

  /**
   * Nested binding for the payment_summary include; FragmentGroupPayBinding resolves the same id.
   */
  @NonNull
  public final PaymentSummaryBinding paymentSummary;

  @NonNull
  public final AppCompatTextView referenceText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Twenty-five parameters in lookup order, root first. Many share the AppCompatTextView type, so
   * two swapped arguments in the call at the end of bind would still compile but bind the wrong
   * views. This order must therefore stay in step with bind.
   */
  private FragmentHistoryCheckBinding(@NonNull ConstraintLayout rootLayout, @NonNull FSAppBar appBar,
      @NonNull ConstraintLayout filterLayout, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelFive,
      @NonNull AppCompatImageView arrowImage, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatTextView emptyText, @NonNull RecyclerView checkList,
      @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView feeText,
      @NonNull AppCompatButton submitButton, @NonNull PaymentSummaryBinding paymentSummary,
      @NonNull AppCompatTextView totalText, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView referenceText, @NonNull AppCompatTextView detailText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.filterLayout = filterLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.arrowImage = arrowImage;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.loadingLayout = loadingView;
    this.emptyText = emptyText;
    this.checkList = checkList;
    this.amountText = amountText;
    this.feeText = feeText;
    // The field name and the parameter name differ, and this assignment links them.
    this.splitButton = submitButton;
    this.paymentSummary = paymentSummary;
    this.totalText = totalText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.referenceText = referenceText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHistoryCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root. With attachToParent true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_history_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCheckBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported below.
    int id;
    // A break from this labelled block skips every later lookup and both remaining nested binds,
    // and lands on the error path.
    missingId: {
      // app_bar is checked first here too, so a layout without it fails before any history_check
      // id is looked up.
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.history_check_filter_layout;
      ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ResourceIds.history_check_label_one;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.history_check_label_two;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.history_check_label_three;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.history_check_label_four;
      AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.history_check_label_five;
      AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds.history_check_arrow_image;
      AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.history_check_divider_one;
      // No cast is applied; the View result of findChildViewById is kept as is.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ResourceIds.history_check_divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ResourceIds.history_check_divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // A plain View lookup comes first; only a non-null result is handed to
      // LoadingViewBinding.bind.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before the remaining twelve lookups. A later missing id
      // still ends in the exception, and this nested binding is dropped.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.history_check_empty_text;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_list;
      RecyclerView checkList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (checkList == null) {
        break missingId;
      }

      id = ResourceIds.history_check_amount_text;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_fee_text;
      AppCompatTextView feeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_submit_button;
      // The local name follows the id; this view becomes the splitButton field.
      AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.payment_summary;
      View paymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }
      // The second nested binding, built from payment_summary before the last six text views are
      // checked.
      PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummary);

      id = ResourceIds.history_check_total_text;
      AppCompatTextView totalText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_note_text;
      AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_date_text;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_reference_text;
      AppCompatTextView referenceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = ResourceIds.history_check_detail_text;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the argument order mirrors the
      // constructor signature exactly.
      return new FragmentHistoryCheckBinding((ConstraintLayout) rootView, appBar, filterLayout,
          labelOne, labelTwo, labelThree, labelFour, labelFive, arrowImage, dividerOne, dividerTwo,
          dividerThree, binding_loadingView, emptyText, checkList, amountText, feeText, submitButton,
          binding_paymentSummary, totalText, noteText, statusText, dateText, referenceText,
          detailText);
    }
    // Example: if everything up to history_check_fee_text resolves but the submit button is
    // missing, id is history_check_submit_button. The payment summary include was never wrapped,
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

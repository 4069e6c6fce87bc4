/*
 * Binds the views of the fragment_insert_amount layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up each required
 * child by resource id in a fixed order and stops at the first one it cannot find. It then turns
 * that id into a NullPointerException that names the resource. The loading and payment summary
 * children are wrapped in their own binding classes, so binding them also checks the views inside
 * them.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInsertAmountBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it by casting the view it was given, so it is the same object
   * as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Holds the view found under amount_input; the matching layout found under amount_layout is kept
   * in cardLayout.
   */
  @NonNull
  public final TextInputEditText cardEditText;

  @NonNull
  public final TextInputLayout cardLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Unlike the other fields, this one is not looked up: bind assigns the root view itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Nested binding for the view found under loading_view, built by LoadingViewBinding.bind while
   * this class binds.
   */
  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final LinearLayoutCompat mainDetail;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Holds the button found under amount_button.
   */
  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final PaymentSummaryBinding paymentSummary;

  @NonNull
  public final View footerView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null once an instance exists. Parameters take the id names and map onto differently named
   * fields, for example amountInput to cardEditText and actionButton to submit.
   */
  private FragmentInsertAmountBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FSAppBar appBar, @NonNull TextInputEditText amountInput,
      @NonNull TextInputLayout amountLayout, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView imageView,
      @NonNull LoadingViewBinding loadingView, @NonNull LinearLayoutCompat mainDetail,
      @NonNull AppCompatTextView textView, @NonNull AppCompatButton actionButton,
      @NonNull PaymentSummaryBinding paymentSummary, @NonNull View footerView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.cardEditText = amountInput;
    this.cardLayout = amountLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.image = imageView;
    this.loading = loadingView;
    this.mainDetail = mainDetail;
    this.textView = textView;
    this.submit = actionButton;
    this.paymentSummary = paymentSummary;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentInsertAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsertAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params, and
    // any attaching is done by the explicit addView below.
    View root = inflater.inflate(LayoutIds.fragment_insert_amount, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw, so a parent is
    // required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsertAmountBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // Labeled block: every failed lookup breaks out to the code after it with id still holding the
    // id that was not found, and only the path where everything is found returns from inside.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.amount_input;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.amount_layout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is used as the content layout; a root that is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Binding the included view can itself throw if one of the loading layout's own required
      // views is absent.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.linear_layout;
      LinearLayoutCompat mainDetail = ViewBindings.findChildViewById(rootView, id);
      if (mainDetail == null) {
        break missingId;
      }

      id = ResourceIds.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.amount_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.payment_summary;
      View paymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }
      // Like the loading view, the payment summary gets a nested binding that checks its inner
      // views.
      PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummary);

      id = ResourceIds.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new FragmentInsertAmountBinding((ConstraintLayout) rootView, appBar, amountInput,
          amountLayout, scrollView, contentLayout, imageView, binding_loadingView, mainDetail,
          textView, actionButton, binding_paymentSummary, footerView);
    }
    // Reached only through a break. For example, if amount_layout is absent, the first two lookups
    // pass, id is set to amount_layout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

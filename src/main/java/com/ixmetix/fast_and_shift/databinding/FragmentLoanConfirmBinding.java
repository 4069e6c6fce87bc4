/*
 * Binds the fragment_loan_confirm layout to typed fields. These are two check boxes with their
 * texts, an app bar, an inner content layout, a button, amount, fee and total texts, four label
 * texts and an included loading view. Either inflate overload inflates the layout and hands its
 * root to bind. bind finds fifteen children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. The loading view is wrapped in its own nested
 * binding, which checks its inner views as well.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoanConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found under terms_check_box; its accompanying text view, found under terms_text, is kept in
   * titleText.
   */
  @NonNull
  public final AppCompatCheckBox termsCheckBox;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Found under second_check_box, with the text view found under second_text kept in secondText.
   */
  @NonNull
  public final AppCompatCheckBox secondCheckBox;

  @NonNull
  public final AppCompatTextView secondText;

  /**
   * Unlike the root, this is a separate child looked up under content_layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the button found under primary_button.
   */
  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView feeText;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Nested binding for the view found under loading_view.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * The four label fields hold the text views found under loan_label1_text to loan_label4_text, in
   * matching order.
   */
  @NonNull
  public final AppCompatTextView label1Text;

  @NonNull
  public final AppCompatTextView label2Text;

  @NonNull
  public final AppCompatTextView label3Text;

  @NonNull
  public final AppCompatTextView label4Text;

  /**
   * Only bind calls this, once all fifteen lookups succeed, so every field is non-null. Parameter
   * names follow the ids and are remapped where the fields are named differently, for example
   * confirmButton to continueButton and loadingView to loadingLayout.
   */
  private FragmentLoanConfirmBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatCheckBox termsCheckBox, @NonNull AppCompatTextView titleText,
      @NonNull FSAppBar appBar, @NonNull AppCompatCheckBox secondCheckBox,
      @NonNull AppCompatTextView secondText, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView feeText, @NonNull AppCompatTextView totalText,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatTextView label1Text,
      @NonNull AppCompatTextView label2Text, @NonNull AppCompatTextView label3Text,
      @NonNull AppCompatTextView label4Text) {
    this.rootLayout = rootLayout;
    this.termsCheckBox = termsCheckBox;
    this.titleText = titleText;
    this.appBar = appBar;
    this.secondCheckBox = secondCheckBox;
    this.secondText = secondText;
    this.contentLayout = contentLayout;
    this.continueButton = confirmButton;
    this.amountText = amountText;
    this.feeText = feeText;
    this.totalText = totalText;
    this.loadingLayout = loadingView;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.label3Text = label3Text;
    this.label4Text = label4Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLoanConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and any attaching
    // happens through the explicit addView.
    View root = inflater.inflate(LayoutIds.fragment_loan_confirm, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoanConfirmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id left at the missing id; only the path
    // where every view is found returns from inside.
    missingId: {
      id = ResourceIds.terms_check_box;
      AppCompatCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.terms_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.second_check_box;
      AppCompatCheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.amount_text;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.fee_text;
      AppCompatTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ResourceIds.total_text;
      AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Binding the included view may itself throw if a view required inside the loading layout is
      // absent.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.loan_label1_text;
      AppCompatTextView label1Text = ViewBindings.findChildViewById(rootView, id);
      if (label1Text == null) {
        break missingId;
      }

      id = ResourceIds.loan_label2_text;
      AppCompatTextView label2Text = ViewBindings.findChildViewById(rootView, id);
      if (label2Text == null) {
        break missingId;
      }

      id = ResourceIds.loan_label3_text;
      AppCompatTextView label3Text = ViewBindings.findChildViewById(rootView, id);
      if (label3Text == null) {
        break missingId;
      }

      id = ResourceIds.loan_label4_text;
      AppCompatTextView label4Text = ViewBindings.findChildViewById(rootView, id);
      if (label4Text == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException.
      return new FragmentLoanConfirmBinding((ConstraintLayout) rootView, termsCheckBox, titleText,
          appBar, secondCheckBox, secondText, contentLayout, confirmButton, amountText, feeText,
          totalText, binding_loadingView, label1Text, label2Text, label3Text, label4Text);
    }
    // For example, if fee_text is absent, the eight lookups before it pass, id is left at
    // fee_text, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

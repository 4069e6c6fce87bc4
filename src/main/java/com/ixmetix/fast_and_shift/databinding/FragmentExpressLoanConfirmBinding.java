/*
 * Gives typed access to the 14 required child views of the fragment_express_loan_confirm layout
 * under a ConstraintLayout root, including three text input fields with their FSTextInputLayout
 * wrappers and labels, a button, an app bar and an included loading layout. inflate builds the
 * view tree and always passes it to bind; bind resolves each child by id in a fixed order, throws
 * naming the first id not found, and otherwise calls the private constructor, which only assigns
 * fields. getRoot exposes the root the binding was made from.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExpressLoanConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final FSTextInputLayout amountInputLayout;

  @NonNull
  public final AppCompatTextView emailLabel;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final FSTextInputLayout payableAmountInputLayout;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final FSTextInputLayout percentInputLayout;

  /**
   * loadingLayout is the nested binding of the view with id loading_view, not the view itself.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView phoneLabel;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Reachable only from bind; parameters are matched by position, so any reordering here must be
   * mirrored in bind's constructor call.
   */
  private FragmentExpressLoanConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull TextInputEditText emailInput,
      @NonNull FSTextInputLayout emailLayout, @NonNull AppCompatTextView emailLabel,
      @NonNull AppCompatTextView infoText, @NonNull FSAppBar appBar,
      @NonNull TextInputEditText nameInput, @NonNull FSTextInputLayout nameLayout,
      @NonNull AppCompatTextView nameLabel, @NonNull TextInputEditText phoneInput,
      @NonNull FSTextInputLayout phoneLayout, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatTextView phoneLabel, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.nextBtn = button;
    this.emailInput = emailInput;
    // amountInputLayout is assigned the wrapper found under email_layout.
    this.amountInputLayout = emailLayout;
    this.emailLabel = emailLabel;
    this.infoText = infoText;
    this.appBar = appBar;
    this.nameInput = nameInput;
    // payableAmountInputLayout gets the name_layout wrapper and, three lines down,
    // percentInputLayout gets the phone_layout wrapper, so the field names do not follow the ids.
    this.payableAmountInputLayout = nameLayout;
    this.nameLabel = nameLabel;
    this.phoneInput = phoneInput;
    this.percentInputLayout = phoneLayout;
    this.loadingLayout = loadingView;
    this.phoneLabel = phoneLabel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpressLoanConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpressLoanConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; when attachToParent is
    // true, parent must be non-null because it is then attached by addView directly.
    View root = inflater.inflate(LayoutIds.fragment_express_loan_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressLoanConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // For example, if email_input is present but email_layout is missing, the break leaves id set
    // to ResourceIds.email_layout and the later lookups never run.
    missingId: {
      id = ResourceIds.email_input;
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.email_layout;
      FSTextInputLayout emailLayout = (FSTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.email_label;
      AppCompatTextView emailLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.info_text;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped by LoadingViewBinding.bind, so the constructor
      // receives the nested binding.
      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.name_input;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.name_layout;
      FSTextInputLayout nameLayout = (FSTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.name_label;
      AppCompatTextView nameLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = ResourceIds.phone_input;
      TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.phone_layout;
      FSTextInputLayout phoneLayout = (FSTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.phone_label;
      AppCompatTextView phoneLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the button, found seventh, is passed first
      // after the root to match the constructor.
      return new FragmentExpressLoanConfirmBinding((ConstraintLayout) rootView, button, emailInput,
          emailLayout, emailLabel, infoText, appBar, nameInput, nameLayout, nameLabel, phoneInput,
          phoneLayout, binding_loadingView, phoneLabel, titleText);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

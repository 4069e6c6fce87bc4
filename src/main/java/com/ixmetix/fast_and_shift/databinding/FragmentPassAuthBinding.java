/*
 * Holds typed references to the password screen's views: app bar, remember-me check box, password
 * and confirmation fields with their containers, scroll view, submit button, several text views
 * and an embedded loading view. bind resolves eighteen children by id in a fixed order, from
 * rememberCheckBoxId to footerTextId, and throws on the first one that is missing, so every field
 * of a returned instance is non-null. The constructor then stores each found view under a public
 * field whose name can differ from the name used for its lookup. The inflate methods inflate the
 * layout and pass its root to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPassAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox rememberCheckBox;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final TextInputLayout passContainer;

  @NonNull
  public final TextInputEditText passEditText;

  /**
   * Found under contentLayoutId, unlike rootView, which is the view passed to bind itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding built by LoadingViewBinding.bind from the view found under loadingViewId.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final TextInputLayout confirmPassContainer;

  @NonNull
  public final TextInputEditText confirmPassEditText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatButton signupButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView validationCharsCount;

  @NonNull
  public final AppCompatTextView termsTv;

  @NonNull
  public final AppCompatTextView validationUppercase;

  @NonNull
  public final AppCompatTextView validationLowercase;

  @NonNull
  public final AppCompatTextView validationNumber;

  @NonNull
  public final AppCompatTextView validationSymbol;

  private FragmentPassAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox rememberCheckBox, @NonNull FSAppBar appBar,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordInput,
      @NonNull ConstraintLayout contentLayout, @NonNull LoadingViewBinding loadingView,
      @NonNull TextInputLayout confirmLayout, @NonNull TextInputEditText confirmInput,
      @NonNull ScrollView scrollView, @NonNull AppCompatButton submitButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView linkText,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView helperText,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.rememberCheckBox = rememberCheckBox;
    this.appBar = appBar;
    // Callers see only the field names: the parameters passwordLayout and passwordInput end up as
    // passContainer and passEditText.
    this.passContainer = passwordLayout;
    this.passEditText = passwordInput;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingView;
    this.confirmPassContainer = confirmLayout;
    this.confirmPassEditText = confirmInput;
    this.scrollView = scrollView;
    this.signupButton = submitButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // From here on, each parameter named after a lookup is stored under a different field:
    // infoText goes to validationCharsCount, linkText to termsTv, errorText to
    // validationUppercase, helperText to validationLowercase, captionText to validationNumber and
    // footerText to validationSymbol.
    this.validationCharsCount = infoText;
    this.termsTv = linkText;
    this.validationUppercase = errorText;
    this.validationLowercase = helperText;
    this.validationNumber = captionText;
    this.validationSymbol = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassAuthBinding bind(@NonNull View view) {
    // Carries the id of the lookup in progress. If only the confirmation input is absent, every
    // check before it passes, id is confirmInputId at the break, and the exception names that
    // resource; the scroll view and the later views are never looked up.
    int id;
    missingId: {
      id = ResourceIds.rememberCheckBoxId;
      AppCompatCheckBox rememberCheckBox = ViewBindings.findChildViewById(view, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.appBarId;
      FSAppBar appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.passwordLayoutId;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(view, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ResourceIds.passwordInputId;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(view, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.contentLayoutId;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.loadingViewId;
      // Kept as a plain View so it can be handed to LoadingViewBinding.bind. Any failure inside
      // that call is not turned into the missing-id exception.
      View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.confirmLayoutId;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(view, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = ResourceIds.confirmInputId;
      TextInputEditText confirmInput = ViewBindings.findChildViewById(view, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = ResourceIds.scrollViewId;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.submitButtonId;
      AppCompatButton submitButton = ViewBindings.findChildViewById(view, id);
      if (submitButton == null) {
        break missingId;
      }

      // appBarId and loadingViewId are shared with the other screen bindings here, while the title
      // uses the screen-specific passAuthTitleId.
      id = ResourceIds.passAuthTitleId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleTextId;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.infoTextId;
      AppCompatTextView infoText = ViewBindings.findChildViewById(view, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.linkTextId;
      AppCompatTextView linkText = ViewBindings.findChildViewById(view, id);
      if (linkText == null) {
        break missingId;
      }

      id = ResourceIds.errorTextId;
      AppCompatTextView errorText = ViewBindings.findChildViewById(view, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.helperTextId;
      AppCompatTextView helperText = ViewBindings.findChildViewById(view, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.captionTextId;
      AppCompatTextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.footerTextId;
      AppCompatTextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Eight of them are
      // AppCompatTextView, so swapping two would still compile but put views in the wrong fields.
      // The cast requires the root to be a ConstraintLayout.
      return new FragmentPassAuthBinding((ConstraintLayout) view, rememberCheckBox, appBar,
          passwordLayout, passwordInput, contentLayout, binding_loadingView, confirmLayout,
          confirmInput, scrollView, submitButton, titleText, subtitleText, infoText, linkText,
          errorText, helperText, captionText, footerText);
    }
    // Reached only by a break; the resource name of the failed id is appended to the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPassAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. addView runs only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPassAuthLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

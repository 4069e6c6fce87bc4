/*
 * Binds the login layout: a ConstraintLayout root holding an app bar, a logo, several text views,
 * phone and password inputs with their TextInputLayout containers, a login button, a scroll view
 * and a nested loading layout. inflate builds the tree from LayoutIds.fragment_login and always
 * delegates to bind. bind looks up seventeen required views one at a time and stops at the first
 * missing one with an exception naming its resource. The constructor only copies those references
 * into final public fields, and several fields carry names other than the ids they were found by.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * This field is a nested binding rather than a View, so callers use the included loading layout
   * through LoadingViewBinding.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatButton loginSignButton;

  @NonNull
  public final TextView createUser;

  @NonNull
  public final TextInputLayout phoneContainer;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView contactUs;

  @NonNull
  public final AppCompatTextView registerText;

  /**
   * Parameters are named after the lookup ids but stored under different field names. helperText
   * becomes forgetPassword, loginButton becomes loginSignButton, signUpText becomes createUser,
   * emailLayout and emailInput become phoneContainer and phoneEditText, and footerText becomes
   * contactUs. Keep the parameter order in step with bind's call: many parameters share a type, so
   * a swap would still compile.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull LinearLayoutCompat linearLayout, @NonNull AppCompatTextView headerText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView helperText,
      @NonNull AppCompatImageView logoImage, @NonNull AppCompatTextView subtitleText,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatButton loginButton,
      @NonNull TextView signUpText, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText passwordInput, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView registerText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.linearLayout = linearLayout;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.forgetPassword = helperText;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.loadingLayout = loadingView;
    this.loginSignButton = loginButton;
    this.createUser = signUpText;
    this.phoneContainer = emailLayout;
    this.phoneEditText = emailInput;
    this.passwordContainer = passwordLayout;
    this.passwordEditText = passwordInput;
    this.scrollView = scrollView;
    this.contactUs = footerText;
    this.registerText = registerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout parameters from a container and is never
    // attached. This form suits callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Adding the view is done separately,
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path with a single
    // break, while the success path returns from inside the block.
    missingId: {
      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.linearLayout;
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The view found under ResourceIds.helperText ends up in the forgetPassword field. Renaming
      // the id in the layout or here breaks that link.
      id = ResourceIds.helperText;
      TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      // loadingView is fetched as a plain View with no cast. Here it only has to exist;
      // interpreting it is left to LoadingViewBinding.bind.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so it happens even if a later required view
      // turns out to be missing.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.loginButton;
      AppCompatButton loginButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ResourceIds.signUpText;
      TextView signUpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signUpText == null) {
        break missingId;
      }

      id = ResourceIds.emailLayout;
      // Each cast assumes the layout declares exactly this widget type under the id. A view of
      // another type fails with ClassCastException, not with the missing-view exception below.
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.emailInput;
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.passwordLayout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ResourceIds.passwordInput;
      TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The general ResourceIds.textView id supplies the registerText field.
      id = ResourceIds.textView;
      AppCompatTextView registerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      // The arguments must follow the constructor's parameter order exactly.
      return new FragmentLoginBinding((ConstraintLayout) rootView, appBar, linearLayout, headerText,
          contentLayout, helperText, logoImage, subtitleText, binding_loadingView, loginButton,
          signUpText, emailLayout, emailInput, passwordLayout, passwordInput, scrollView,
          footerText, registerText);
    }
    // Example: if emailLayout is present but emailInput is absent, id still holds
    // ResourceIds.emailInput from its last assignment. The message therefore names that resource
    // and not any earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

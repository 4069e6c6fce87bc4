/*
 * Binds the phone sign-in screen's layout to fifteen public view references plus a private root.
 * inflate loads LayoutIds.fragmentPhoneAuth and passes the root to bind. bind makes fourteen child
 * lookups in a fixed nested order. contentLayout is not looked up: it is the root itself. A
 * missing child stops the chain, and bind throws with that child's resource name. The loading
 * child is wrapped in its own binding, and the other children are stored as found.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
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

public final class FragmentPhoneAuthBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final LinearLayoutCompat formContainer;

  /**
   * Set to the same object as rootView, because bind passes the root cast for both.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView titleText;

  public final AppCompatImageView logoImage;

  public final LoadingViewBinding loadingLayout;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView descriptionText;

  public final TextInputLayout phoneInputLayout;

  /**
   * Holds the field found under ResourceIds.phoneInput.
   */
  public final TextInputEditText phoneEditText;

  public final ScrollView scrollView;

  /**
   * Holds the button found under ResourceIds.submitButton.
   */
  public final AppCompatButton signupButton;

  public final AppCompatTextView errorText;

  public final AppCompatTextView hintText;

  /**
   * Holds the text view found under ResourceIds.footerText.
   */
  public final AppCompatTextView login;

  private FragmentPhoneAuthBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final LinearLayoutCompat formContainer, final ConstraintLayout contentLayout,
      final AppCompatTextView titleText, final AppCompatImageView logoImage,
      final LoadingViewBinding loadingView, final AppCompatTextView subtitleText,
      final AppCompatTextView descriptionText, final TextInputLayout phoneInputLayout,
      final TextInputEditText phoneInput, final ScrollView scrollView,
      final AppCompatButton submitButton, final AppCompatTextView errorText,
      final AppCompatTextView hintText, final AppCompatTextView footerText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.formContainer = formContainer;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.loadingLayout = loadingView;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneEditText = phoneInput;
    this.scrollView = scrollView;
    this.signupButton = submitButton;
    this.errorText = errorText;
    this.hintText = hintText;
    this.login = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneAuthBinding bind(@NonNull final View view) {
    // id is overwritten before each of the fourteen lookups, so after a null result it identifies
    // the view that failed. For example, a missing scroll view leaves id at
    // ResourceIds.scrollView, and the submit, error, hint and footer lookups are skipped.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.formContainer;
        final LinearLayoutCompat formContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (formContainer != null) {
          // This is a cast of the root rather than a lookup, so it never sets id and cannot count
          // as missing. If the root is not a ConstraintLayout, it throws ClassCastException here,
          // before the later lookups.
          final ConstraintLayout contentLayout = (ConstraintLayout) view;
          id = ResourceIds.titleText;
          final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
          if (titleText != null) {
            id = ResourceIds.logoImage;
            final AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (logoImage != null) {
              id = ResourceIds.loadingView;
              final View loadingView = ViewBindings.findChildViewById(view, id);
              if (loadingView != null) {
                // The loading child becomes its own binding before the text lookups continue.
                final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
                id = ResourceIds.subtitleText;
                final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                  id = ResourceIds.descriptionText;
                  final AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                  if (descriptionText != null) {
                    id = ResourceIds.phoneInputLayout;
                    final TextInputLayout phoneInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    if (phoneInputLayout != null) {
                      id = ResourceIds.phoneInput;
                      // The input layout and its edit field are resolved separately, each by its
                      // own id, and both are required.
                      final TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                      if (phoneInput != null) {
                        id = ResourceIds.scrollView;
                        final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                        if (scrollView != null) {
                          id = ResourceIds.submitButton;
                          final AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                          if (submitButton != null) {
                            id = ResourceIds.errorText;
                            final AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (errorText != null) {
                              id = ResourceIds.hintText;
                              final AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                              if (hintText != null) {
                                id = ResourceIds.footerText;
                                final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                  // The root is passed twice, as rootView and as contentLayout, so
                                  // both fields refer to one view.
                                  return new FragmentPhoneAuthBinding((ConstraintLayout) view, appBar, formContainer, contentLayout, titleText, logoImage, binding_loadingView, subtitleText, descriptionText, phoneInputLayout, phoneInput, scrollView, submitButton, errorText, hintText, footerText);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a null lookup; the message names that view's resource.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPhoneAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneAuthBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView attaches the root when
    // requested, so a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(LayoutIds.fragmentPhoneAuth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

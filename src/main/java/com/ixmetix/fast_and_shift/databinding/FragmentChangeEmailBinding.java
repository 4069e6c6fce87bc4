/*
 * Binds the change email screen's app bar, continue button, email field with its input layout, and
 * the included loading layout as a nested LoadingViewBinding. inflate produces the view and
 * delegates to bind. bind finds the five children in order, wraps the loading include, and either
 * constructs the object or throws a NullPointerException naming the first id it could not find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LoadingViewBinding loading;

  private FragmentChangeEmailBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull AppCompatButton button, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    // continueButton holds the view under change_button, the same id the change phone binding
    // looks up for its own button.
    this.continueButton = button;
    this.emailEditText = emailInput;
    this.emailLayout = emailLayout;
    // loading is the LoadingViewBinding built from the view under loading_view, not the raw view.
    this.loading = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // Lookups run app_bar, change_button, email_input, email_layout, loading_view. If only
    // email_layout and loading_view are missing, the message names email_layout because it comes
    // first.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.change_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.email_input;
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.email_layout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so LoadingViewBinding.bind always receives a
      // found view.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException follows.
      return new FragmentChangeEmailBinding((ConstraintLayout) rootView, appBar, button, emailInput,
          emailLayout, binding_loadingView);
    }
    // The resource name for the message comes from the last id assigned before leaving the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIds.fragment_change_email;
    // Inflating against parent without attaching gives the root matching layout parameters, and
    // addView attaches it afterwards. attachToParent set to true needs a non-null parent.
    View view = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

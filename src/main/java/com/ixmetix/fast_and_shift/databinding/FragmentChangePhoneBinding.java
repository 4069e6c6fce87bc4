/*
 * Binds the change phone screen's app bar, a linear container, a continue button, an image, the
 * phone field with its input layout, and the included loading layout as a nested
 * LoadingViewBinding. inflate creates the view and delegates to bind. bind checks seven children
 * in a fixed order and either constructs the object or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * linearLayout is the LinearLayoutCompat under phone_linear_layout; imageView comes from
   * phone_image.
   */
  @NonNull
  public final LinearLayoutCompat linearLayout;

  /**
   * continueButton is found under change_button, the same id the change email binding uses, so
   * both layouts must define a view with it.
   */
  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * phoneContainer is the TextInputLayout under phone_layout, looked up before the phone_input
   * edit text. If both are missing, phone_layout is the one named.
   */
  @NonNull
  public final TextInputLayout phoneContainer;

  @NonNull
  public final TextInputEditText phoneEditText;

  private FragmentChangePhoneBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull LinearLayoutCompat linearLayout, @NonNull AppCompatButton button,
      @NonNull AppCompatImageView imageView, @NonNull LoadingViewBinding loadingView,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.linearLayout = linearLayout;
    this.continueButton = button;
    this.imageView = imageView;
    this.loadingLayout = loadingView;
    this.phoneContainer = phoneLayout;
    this.phoneEditText = phoneInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The order here decides the reported id. If app_bar is present but phone_linear_layout and
    // phone_image are absent, the message names phone_linear_layout and phone_image is never
    // checked.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.phone_linear_layout;
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.change_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.phone_image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The found view is wrapped only after its null check, so LoadingViewBinding.bind receives
      // the include's root.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.phone_layout;
      TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.phone_input;
      TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the positional arguments must follow the
      // constructor's parameter order.
      return new FragmentChangePhoneBinding((ConstraintLayout) rootView, appBar, linearLayout,
          button, imageView, binding_loadingView, phoneLayout, phoneInput);
    }
    // The last id assigned before leaving the block is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIds.fragment_change_phone;
    // Inflating against parent without attaching gives the root layout parameters for parent, and
    // addView attaches it afterwards. If attachToParent is true, parent must be non-null.
    View view = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

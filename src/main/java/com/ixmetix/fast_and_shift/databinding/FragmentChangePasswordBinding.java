/*
 * Binds the change password screen: an app bar, a confirm button, a text view, three password
 * fields each paired with its input layout, six labels, and the included loading layout as a
 * nested binding. inflate inflates the layout and delegates to bind, which resolves sixteen
 * children in a fixed order before calling the private constructor. The constructor takes the
 * views positionally in that same lookup order. Adding or removing a view therefore means changing
 * the lookup sequence, the constructor signature and the constructor call together.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatButton confirmBtn;

  /**
   * forgetPassword holds the text view found under password_title.
   */
  @NonNull
  public final AppCompatTextView forgetPassword;

  /**
   * loadingLayout is the LoadingViewBinding built from the view under loading_view.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * passwordEditText and passwordLayout come from current_password_input and
   * current_password_layout. They are separate lookups, so either one missing makes bind throw.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  /**
   * The five passwordValidText fields take password_label_first through password_label_fifth in
   * that order: MinLength gets first, then Uppercase, Lowercase, Number and Symbol.
   */
  @NonNull
  public final AppCompatTextView passwordValidTextMinLength;

  @NonNull
  public final AppCompatTextView passwordValidTextUppercase;

  @NonNull
  public final AppCompatTextView passwordValidTextLowercase;

  @NonNull
  public final AppCompatTextView passwordValidTextNumber;

  @NonNull
  public final AppCompatTextView passwordValidTextSymbol;

  /**
   * repeatPassEditText and repeatPassLayout come from confirm_password_input and
   * confirm_password_layout.
   */
  @NonNull
  public final TextInputEditText repeatPassEditText;

  @NonNull
  public final TextInputLayout repeatPassLayout;

  /**
   * sixthLabel is looked up last, under password_label_sixth, so it is named as missing only when
   * every other view was found.
   */
  @NonNull
  public final AppCompatTextView sixthLabel;

  /**
   * All seventeen parameters are positional and several share a type. Swapping two
   * AppCompatTextView or TextInputEditText arguments still compiles but binds the wrong views to
   * the fields.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatButton button,
      @NonNull AppCompatTextView titleView, @NonNull LoadingViewBinding loadingView,
      @NonNull TextInputEditText currentPasswordInput,
      @NonNull TextInputLayout currentPasswordLayout,
      @NonNull TextInputEditText newPasswordInput, @NonNull TextInputLayout newPasswordLayout,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel, @NonNull AppCompatTextView fourthLabel,
      @NonNull AppCompatTextView fifthLabel, @NonNull TextInputEditText confirmPasswordInput,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull AppCompatTextView sixthLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.confirmBtn = button;
    this.forgetPassword = titleView;
    this.loadingLayout = loadingView;
    this.passwordEditText = currentPasswordInput;
    this.passwordLayout = currentPasswordLayout;
    this.newPasswordEditText = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.passwordValidTextMinLength = firstLabel;
    this.passwordValidTextUppercase = secondLabel;
    this.passwordValidTextLowercase = thirdLabel;
    this.passwordValidTextNumber = fourthLabel;
    this.passwordValidTextSymbol = fifthLabel;
    this.repeatPassEditText = confirmPasswordInput;
    this.repeatPassLayout = confirmPasswordLayout;
    this.sixthLabel = sixthLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is overwritten before each lookup. A layout lacking both password_label_third and
    // password_label_sixth therefore fails naming password_label_third, which is checked earlier.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.password_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.password_title;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The include is fetched as a plain View and null-checked first, so a missing loading_view
      // is reported by id before LoadingViewBinding.bind runs.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.current_password_input;
      TextInputEditText currentPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInput == null) {
        break missingId;
      }

      id = ResourceIds.current_password_layout;
      TextInputLayout currentPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = ResourceIds.new_password_input;
      TextInputEditText newPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = ResourceIds.new_password_layout;
      TextInputLayout newPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = ResourceIds.password_label_first;
      AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.password_label_second;
      AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.password_label_third;
      AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.password_label_fourth;
      AppCompatTextView fourthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.password_label_fifth;
      AppCompatTextView fifthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ResourceIds.confirm_password_input;
      TextInputEditText confirmPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = ResourceIds.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = ResourceIds.password_label_sixth;
      AppCompatTextView sixthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The argument order must match the
      // constructor exactly.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, appBar, button,
          titleView, binding_loadingView, currentPasswordInput, currentPasswordLayout,
          newPasswordInput, newPasswordLayout, firstLabel, secondLabel, thirdLabel, fourthLabel,
          fifthLabel, confirmPasswordInput, confirmPasswordLayout, sixthLabel);
    }
    // getResourceName gives the package:type/entry name of the failing id, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, so the caller must
    // provide them when attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIds.fragment_change_password;
    // Inflating against parent without attaching lets the root take layout parameters suited to
    // parent, and addView then attaches it. attachToParent set to true requires a non-null parent.
    View view = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

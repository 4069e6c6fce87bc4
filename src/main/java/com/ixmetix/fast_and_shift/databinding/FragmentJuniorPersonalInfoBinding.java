/*
 * Binds the fragment_junior_personal_info layout to typed fields. These are an app bar, four text
 * inputs each paired with its TextInputLayout, a header, a button, four text views and a dot
 * progress view. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds sixteen children by id in a fixed order and throws a NullPointerException naming the first
 * one that is absent. No child here is wrapped in a nested binding.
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
import com.ixmetix.fast_and_shift.documentscanner.ui.components.DotProgressView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentJuniorPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Found under first_input. The views found under second_input and third_input go to
   * childLastNameEdit and childInitialEdit, and each input is paired with the TextInputLayout
   * field declared after it.
   */
  @NonNull
  public final TextInputEditText childFirstNameEdit;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputEditText childLastNameEdit;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputEditText childInitialEdit;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatButton continueButton;

  /**
   * Found under fourth_input, with its layout found under fourth_layout.
   */
  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputLayout fourthLayout;

  /**
   * The text views found under label1_text, label2_text and label3_text are kept, in that order,
   * as selectRelation, selectGender and selectBirthday.
   */
  @NonNull
  public final AppCompatTextView selectRelation;

  @NonNull
  public final AppCompatTextView selectGender;

  @NonNull
  public final AppCompatTextView selectBirthday;

  /**
   * Found under progress_text, unlike the three labels before it.
   */
  @NonNull
  public final AppCompatTextView label4Text;

  @NonNull
  public final DotProgressView progressView;

  /**
   * Only bind calls this, after all sixteen lookups pass, so no field is null. Parameter names
   * follow the ids and are remapped to the field names, for example firstInput to
   * childFirstNameEdit and submitButton to continueButton.
   */
  private FragmentJuniorPersonalInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FSAppBar appBar, @NonNull TextInputEditText firstInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputEditText secondInput,
      @NonNull TextInputLayout secondLayout, @NonNull TextInputEditText thirdInput,
      @NonNull TextInputLayout thirdLayout, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatButton submitButton, @NonNull TextInputEditText fourthInput,
      @NonNull TextInputLayout fourthLayout, @NonNull AppCompatTextView label1Text,
      @NonNull AppCompatTextView label2Text, @NonNull AppCompatTextView label3Text,
      @NonNull AppCompatTextView label4Text, @NonNull DotProgressView progressView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.childFirstNameEdit = firstInput;
    this.firstLayout = firstLayout;
    this.childLastNameEdit = secondInput;
    this.secondLayout = secondLayout;
    this.childInitialEdit = thirdInput;
    this.thirdLayout = thirdLayout;
    this.headerText = headerText;
    this.continueButton = submitButton;
    this.fourthInput = fourthInput;
    this.fourthLayout = fourthLayout;
    this.selectRelation = label1Text;
    this.selectGender = label2Text;
    this.selectBirthday = label3Text;
    this.label4Text = label4Text;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentJuniorPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJuniorPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a given parent only supplies layout params, and
    // attaching is done by addView below.
    View root = inflater.inflate(LayoutIds.fragment_junior_personal_info, parent, false);
    // Asking to attach with a null parent makes addView throw, so a parent must be passed whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJuniorPersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // Every failed lookup breaks out here with id still set to the id that was not found; the
    // return inside is reached only when all views exist.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.first_layout;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_input;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.second_layout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.third_input;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ResourceIds.third_layout;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ResourceIds.header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.fourth_input;
      TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = ResourceIds.fourth_layout;
      TextInputLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ResourceIds.label1_text;
      AppCompatTextView label1Text = ViewBindings.findChildViewById(rootView, id);
      if (label1Text == null) {
        break missingId;
      }

      id = ResourceIds.label2_text;
      AppCompatTextView label2Text = ViewBindings.findChildViewById(rootView, id);
      if (label2Text == null) {
        break missingId;
      }

      id = ResourceIds.label3_text;
      AppCompatTextView label3Text = ViewBindings.findChildViewById(rootView, id);
      if (label3Text == null) {
        break missingId;
      }

      // This lookup uses progress_text, not a label id, and its result fills label4Text.
      id = ResourceIds.progress_text;
      AppCompatTextView label4Text = ViewBindings.findChildViewById(rootView, id);
      if (label4Text == null) {
        break missingId;
      }

      id = ResourceIds.progress_view;
      DotProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentJuniorPersonalInfoBinding((ConstraintLayout) rootView, appBar, firstInput,
          firstLayout, secondInput, secondLayout, thirdInput, thirdLayout, headerText,
          submitButton, fourthInput, fourthLayout, label1Text, label2Text, label3Text, label4Text,
          progressView);
    }
    // For example, if only second_layout is absent, the lookups through second_input pass, id is
    // left at second_layout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

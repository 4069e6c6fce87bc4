/*
 * Binds the problem-report layout: an app bar, a text input inside an input layout, title and
 * message texts, a submit button and an included loading section. `inflate` builds the tree from
 * `LayoutIds.fragmentProblemSubmit` and passes it to `bind`. `bind` looks up seven IDs in order,
 * wraps the loading section in its own binding and then calls the constructor, which only stores
 * the references. When any lookup returns null, `bind` throws a `NullPointerException` naming that
 * ID instead of returning.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProblemSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Filled from the `problemInputText` lookup, which the constructor receives as `inputText`.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Nested binding for the included view found under `ResourceIds.loadingView`.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * Found under `ResourceIds.layoutContainer`, the same ID the pay screen uses for its linear
   * container; each layout resolves it only within its own root.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Typed as the app's `FSTextView`, so the view under `problemMessageText` must be of that class
   * for the assignment in `bind` to succeed.
   */
  @NonNull
  public final FSTextView messageText;

  @NonNull
  public final AppCompatButton submitButton;

  private FragmentProblemSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull TextInputEditText inputText,
      @NonNull AppCompatTextView titleText, @NonNull LoadingViewBinding loadingView,
      @NonNull TextInputLayout inputLayout, @NonNull FSTextView messageText,
      @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editText = inputText;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.inputLayout = inputLayout;
    this.messageText = messageText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblemSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a root that is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attachToRootState) {
    // The parent gives layout params only; attaching happens below and needs a non-null parent
    // when the flag is true.
    View attachToView = inflater.inflate(LayoutIds.fragmentProblemSubmit, attachToRoot, false);
    if (attachToRootState) {
      attachToRoot.addView(attachToView);
    }
    return bind(attachToView);
  }

  @NonNull
  public static FragmentProblemSubmitBinding bind(@NonNull View rootView) {
    int layoutId;
    // `layoutId` holds the ID of the lookup in progress, so the exception after this block names
    // the first view found absent.
    missingId: {
      layoutId = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, layoutId);
      if (appBar == null) {
        break missingId;
      }

      layoutId = ResourceIds.problemInputText;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, layoutId);
      if (inputText == null) {
        break missingId;
      }

      layoutId = ResourceIds.problemTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, layoutId);
      if (titleText == null) {
        break missingId;
      }

      layoutId = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, layoutId);
      if (loadingView == null) {
        break missingId;
      }
      // The loading binding is created as soon as its view is found, before the remaining three
      // checks.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      layoutId = ResourceIds.layoutContainer;
      // Generic lookup: if the view under this ID is not a `TextInputLayout`, the assignment
      // throws `ClassCastException` instead of the missing-view error.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, layoutId);
      if (inputLayout == null) {
        break missingId;
      }

      layoutId = ResourceIds.problemMessageText;
      FSTextView messageText = ViewBindings.findChildViewById(rootView, layoutId);
      if (messageText == null) {
        break missingId;
      }

      layoutId = ResourceIds.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, layoutId);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views; the root itself is cast, not looked
      // up.
      return new FragmentProblemSubmitBinding((ConstraintLayout) rootView, appBar, inputText,
          titleText, binding_loadingView, inputLayout, messageText, submitButton);
    }

    // An ID that cannot be resolved makes `getResourceName` throw `Resources.NotFoundException` in
    // place of this `NullPointerException`.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources().getResourceName(layoutId)));
  }
}

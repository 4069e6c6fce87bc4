/*
 * Gives typed access to the child views of the fragment_evoca_loan_select_duration layout, whose
 * root is a ConstraintLayout. Callers either inflate the layout through inflate, which always ends
 * in bind, or pass an already inflated root straight to bind. bind finds each of the 27 required
 * children by id and stops with a NullPointerException on the first one absent; otherwise it hands
 * them all to the private constructor, which only stores them in final fields. getRoot then
 * returns that same root for the caller to use as its content.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.documentscanner.ui.components.DotProgressView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A binding is tied to exactly one inflated view tree, because every view it exposes is fixed in
 * final fields at construction and never reassigned.
 */
public final class FragmentEvocaLoanSelectDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final Slider durationSlider;

  @NonNull
  public final AppCompatTextView durationLabel;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView selectDayTv;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView minAmountTv;

  @NonNull
  public final AppCompatTextView maxAmountTv;

  @NonNull
  public final AppCompatTextView monthlyAmount;

  @NonNull
  public final AppCompatTextView infoText4;

  @NonNull
  public final AppCompatTextView infoText5;

  @NonNull
  public final AppCompatTextView infoText6;

  /**
   * Holds the nested binding of the included loading layout rather than a View, so that layout's
   * own children are reached through this object.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final DotProgressView progressView;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final Slider amountSlider;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView valueLabel;

  /**
   * Private, so instances come only from bind; the argument order in bind's call must match this
   * list exactly, since many parameters share the type AppCompatTextView and a swap would still
   * compile and silently cross-wire two fields.
   */
  private FragmentEvocaLoanSelectDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountInput, @NonNull TextInputLayout amountLayout,
      @NonNull AppCompatButton button, @NonNull ConstraintLayout detailsLayout,
      @NonNull Slider durationSlider, @NonNull AppCompatTextView durationLabel,
      @NonNull AppCompatTextView footerText, @NonNull Guideline guideline,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView infoText1, @NonNull AppCompatTextView infoText2,
      @NonNull AppCompatTextView infoText3, @NonNull AppCompatTextView infoText4,
      @NonNull AppCompatTextView infoText5, @NonNull AppCompatTextView infoText6,
      @NonNull LoadingViewBinding loadingView, @NonNull DotProgressView progressView,
      @NonNull TextInputEditText secondInput, @NonNull TextInputLayout secondLayout,
      @NonNull Slider secondSlider, @NonNull AppCompatTextView secondLabel,
      @NonNull FSAppBar appBar, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView valueLabel) {
    this.rootView = rootView;
    // amount receives the view found under the id amount_input; field and id names differ here, so
    // locate views by id when editing the layout.
    this.amount = amountInput;
    this.amountLayout = amountLayout;
    this.nextBtn = button;
    this.detailsLayout = detailsLayout;
    this.durationSlider = durationSlider;
    this.durationLabel = durationLabel;
    this.footerText = footerText;
    this.guideline = guideline;
    // selectDayTv is filled from the view with id hint_text.
    this.selectDayTv = hintText;
    this.imageView = imageView;
    // minAmountTv, maxAmountTv and monthlyAmount take info_text_1, info_text_2 and info_text_3 in
    // that order, while infoText4 to infoText6 keep names matching their ids.
    this.minAmountTv = infoText1;
    this.maxAmountTv = infoText2;
    this.monthlyAmount = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
    this.infoText6 = infoText6;
    this.loadingView = loadingView;
    this.progressView = progressView;
    this.secondInput = secondInput;
    this.secondLayout = secondLayout;
    // amountSlider holds the view with id second_slider; the view with id duration_slider goes to
    // durationSlider instead.
    this.amountSlider = secondSlider;
    this.secondLabel = secondLabel;
    this.appBar = appBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.valueLabel = valueLabel;
  }

  /**
   * Returns the same root object given to bind, already narrowed to ConstraintLayout, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root comes
   * back detached and without parent-derived params; the caller must attach it.
   */
  @NonNull
  public static FragmentEvocaLoanSelectDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvocaLoanSelectDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root instead of
    // parent; parent, when given, only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutIds.fragment_evoca_loan_select_duration, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view has been added, so if a required child is missing the exception
    // is thrown with root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEvocaLoanSelectDurationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // A break jumps past the return to the lines after the block while id still holds the failing
    // lookup; for example, if duration_slider is absent, the first three lookups succeed, id
    // equals ResourceIds.duration_slider at the break, and the message names that resource even if
    // later ids are missing too.
    missingId: {
      id = ResourceIds.amount_input;
      TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.amount_layout;
      TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.duration_slider;
      Slider durationSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (durationSlider == null) {
        break missingId;
      }

      id = ResourceIds.duration_label;
      AppCompatTextView durationLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.second_input;
      TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.second_layout;
      TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_slider;
      Slider secondSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (secondSlider == null) {
        break missingId;
      }

      id = ResourceIds.second_label;
      AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The included loading layout is fetched as a plain View, because its root type is left to
      // LoadingViewBinding.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wraps the found view in its own binding so the constructor receives LoadingViewBinding;
      // this runs before the remaining lookups.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.progress_view;
      DotProgressView progressView = (DotProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.info_text_1;
      AppCompatTextView infoText1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText1 == null) {
        break missingId;
      }

      id = ResourceIds.info_text_2;
      AppCompatTextView infoText2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = ResourceIds.info_text_3;
      AppCompatTextView infoText3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      id = ResourceIds.info_text_4;
      AppCompatTextView infoText4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText4 == null) {
        break missingId;
      }

      id = ResourceIds.info_text_5;
      AppCompatTextView infoText5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText5 == null) {
        break missingId;
      }

      id = ResourceIds.info_text_6;
      AppCompatTextView infoText6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText6 == null) {
        break missingId;
      }

      id = ResourceIds.button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.hint_text;
      AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.value_text;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.value_label;
      AppCompatTextView valueLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order above: button is looked up
      // after the six info texts but passed right after amountLayout. The cast requires the layout
      // root to be a ConstraintLayout.
      return new FragmentEvocaLoanSelectDurationBinding((ConstraintLayout) rootView, amountInput,
          amountLayout, button, detailsLayout, durationSlider, durationLabel, footerText, guideline,
          hintText, imageView, infoText1, infoText2, infoText3, infoText4, infoText5, infoText6,
          binding_loadingView, progressView, secondInput, secondLayout, secondSlider, secondLabel,
          appBar, subtitleText, titleText, valueText, valueLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as a readable resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind never hands out a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the loan amount-selection screen field access to its amount edit text, slider, min and max
 * labels, button and other views. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up fifteen required children by id in a fixed order, starting with the amount
 * input rather than the app bar, and wraps the included loading view in a LoadingViewBinding. The
 * first missing child ends the search with a NullPointerException naming its id.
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
 * The fifteen public view fields and the root are final and set once by the private constructor,
 * which only bind calls.
 */
public final class FragmentEvocaLoanSelectAmountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Holds the edit text found under ResourceIds.amountText, which the constructor receives as
     * amountInput.
     */
    @NonNull
    public final TextInputEditText amount;

    /**
     * Holds the Material TextInputLayout found under ResourceIds.amountContainer, not the
     * project's FSTextInputLayout.
     */
    @NonNull
    public final TextInputLayout amountLayout;

    /**
     * A ConstraintLayout found under ResourceIds.containerLayout among the root's descendants,
     * separate from rootLayout.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final FSAppBar appBar;

    /**
     * Holds the image found under ResourceIds.headerImage.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * A nested binding built by LoadingViewBinding.bind from the view found under
     * ResourceIds.loadingView.
     */
    @NonNull
    public final LoadingViewBinding loadingView;

    @NonNull
    public final DotProgressView progressView;

    /**
     * Holds the text found under ResourceIds.amountTitleText.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Holds the text found under ResourceIds.amountBodyText.
     */
    @NonNull
    public final AppCompatTextView bodyText;

    /**
     * Holds the text found under ResourceIds.minText, which the constructor receives as minText.
     */
    @NonNull
    public final AppCompatTextView minAmountTv;

    /**
     * Holds the text found under ResourceIds.maxText, which the constructor receives as maxText.
     */
    @NonNull
    public final AppCompatTextView maxAmountTv;

    /**
     * Holds the button found under ResourceIds.actionButton.
     */
    @NonNull
    public final AppCompatButton nextBtn;

    /**
     * Holds the Material Slider found under ResourceIds.amountSlider.
     */
    @NonNull
    public final Slider slider;

    /**
     * Holds the text found under ResourceIds.sliderValueText.
     */
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * Holds the text found under ResourceIds.bottomText.
     */
    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Only stores its arguments, renaming amountInput to amount, minText and maxText to
     * minAmountTv and maxAmountTv, continueButton to nextBtn and amountSlider to slider. The min
     * and max texts sit side by side with one type, so swapping them in bind would still compile.
     */
    private FragmentEvocaLoanSelectAmountBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextInputEditText amountInput,
            @NonNull TextInputLayout amountLayout,
            @NonNull ConstraintLayout containerLayout,
            @NonNull FSAppBar appBar,
            @NonNull AppCompatImageView iconImage,
            @NonNull LoadingViewBinding loadingView,
            @NonNull DotProgressView progressView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView bodyText,
            @NonNull AppCompatTextView minText,
            @NonNull AppCompatTextView maxText,
            @NonNull AppCompatButton continueButton,
            @NonNull Slider amountSlider,
            @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView hintText
    ) {
        this.rootLayout = rootLayout;
        this.amount = amountInput;
        this.amountLayout = amountLayout;
        this.containerLayout = containerLayout;
        this.appBar = appBar;
        this.iconImage = iconImage;
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.minAmountTv = minText;
        this.maxAmountTv = maxText;
        this.nextBtn = continueButton;
        this.slider = amountSlider;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    /**
     * Returns the view bind received, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * No parent and no attaching, so the caller places getRoot() itself.
     */
    @NonNull
    public static FragmentEvocaLoanSelectAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false so bind gets the layout root; a non-null parent still
     * provides its layout params.
     */
    @NonNull
    public static FragmentEvocaLoanSelectAmountBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds.loanSelectAmountLayout, parent, false);
        // Attaching happens before bind, so a failed bind leaves the view in parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup searches the descendants of view through ViewBindings.findChildViewById and
     * casts the result; a null result falls through to the throw below.
     */
    @NonNull
    public static FragmentEvocaLoanSelectAmountBinding bind(@NonNull View view) {
        // viewId keeps the id of the last looked-up child, so a missing one can be named in the error
        int viewId;
        // The search starts with the amount edit text, so if it is missing, nothing else is looked
        // up.
        viewId = ResourceIds.amountText;
        TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(view, viewId);
        if (amountInput != null) {
            viewId = ResourceIds.amountContainer;
            TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(view, viewId);
            if (amountLayout != null) {
                viewId = ResourceIds.containerLayout;
                ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
                if (containerLayout != null) {
                    viewId = ResourceIds.appBar;
                    FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, viewId);
                    if (appBar != null) {
                        viewId = ResourceIds.headerImage;
                        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
                        if (iconImage != null) {
                            viewId = ResourceIds.loadingView;
                            // Left uncast and handed to LoadingViewBinding.bind before the
                            // remaining lookups.
                            View loadingViewView = ViewBindings.findChildViewById(view, viewId);
                            if (loadingViewView != null) {
                                LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);
                                viewId = ResourceIds.progressView;
                                DotProgressView progressView = (DotProgressView) ViewBindings.findChildViewById(view, viewId);
                                if (progressView != null) {
                                    viewId = ResourceIds.amountTitleText;
                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                    if (titleText != null) {
                                        viewId = ResourceIds.amountBodyText;
                                        AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                        if (bodyText != null) {
                                            viewId = ResourceIds.minText;
                                            AppCompatTextView minText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                            if (minText != null) {
                                                viewId = ResourceIds.maxText;
                                                AppCompatTextView maxText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                if (maxText != null) {
                                                    viewId = ResourceIds.actionButton;
                                                    AppCompatButton continueButton = (AppCompatButton) ViewBindings.findChildViewById(view, viewId);
                                                    if (continueButton != null) {
                                                        viewId = ResourceIds.amountSlider;
                                                        Slider amountSlider = (Slider) ViewBindings.findChildViewById(view, viewId);
                                                        if (amountSlider != null) {
                                                            viewId = ResourceIds.sliderValueText;
                                                            AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                            if (valueText != null) {
                                                                viewId = ResourceIds.bottomText;
                                                                AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                if (hintText != null) {
                                                                    // Only now is the root cast to ConstraintLayout,
                                                                    // after all fifteen children were found.
                                                                    return new FragmentEvocaLoanSelectAmountBinding(
                                                                            (ConstraintLayout) view,
                                                                            amountInput,
                                                                            amountLayout,
                                                                            containerLayout,
                                                                            appBar,
                                                                            iconImage,
                                                                            loadingView,
                                                                            progressView,
                                                                            titleText,
                                                                            bodyText,
                                                                            minText,
                                                                            maxText,
                                                                            continueButton,
                                                                            amountSlider,
                                                                            valueText,
                                                                            hintText
                                                                    );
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
        // For example, if every view up to the slider is found but the slider's value text is not,
        // viewId holds ResourceIds.sliderValueText and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}

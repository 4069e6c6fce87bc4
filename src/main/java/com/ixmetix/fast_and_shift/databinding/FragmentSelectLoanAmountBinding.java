/*
 * Binds the loan-amount selection layout. It exposes the ConstraintLayout root, eight child views
 * including a Material ChipGroup and a TextInputLayout with a TextInputEditText, and a
 * LoadingViewBinding for the included loading view. Both inflate overloads end in bind, which
 * resolves every child by id under the root before the private constructor stores them in final
 * fields. A returned instance therefore always holds non-null references into one inflated tree.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSelectLoanAmountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton continueButton;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * amountInput and inputLayout are found by separate ids, so this binding does not itself check
     * that the edit text sits inside that layout.
     */
    @NonNull
    public final TextInputEditText amountInput;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Nested binding for the view under the loadingView id, kept under the field name loading.
     */
    @NonNull
    public final LoadingViewBinding loading;

    /**
     * Parameters follow bind's lookup order; actionButton is stored as continueButton,
     * amountLayout as inputLayout and loadingView as loading.
     */
    private FragmentSelectLoanAmountBinding(@NonNull ConstraintLayout root,
            @NonNull FSAppBar appBar, @NonNull ChipGroup chipGroup,
            @NonNull AppCompatButton actionButton, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage, @NonNull LoadingViewBinding loadingView,
            @NonNull TextInputEditText amountInput, @NonNull TextInputLayout amountLayout,
            @NonNull AppCompatTextView footerText) {
        this.root = root;
        this.continueButton = actionButton;
        this.appBar = appBar;
        this.chipGroup = chipGroup;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.amountInput = amountInput;
        this.inputLayout = amountLayout;
        this.titleText = titleText;
        this.loading = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so parent only contributes layout parameters, then adds the view by hand
     * when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static FragmentSelectLoanAmountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentSelectLoanAmount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Variant for callers without a parent; the returned root is unattached.
     */
    @NonNull
    public static FragmentSelectLoanAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Checks appBar, loanAmountChips, loanAmountButton, loanAmountTitle, loanAmountIcon,
     * loadingView, loanAmountInput, loanAmountInputLayout and footerText in that order, nine
     * lookups in all, stopping at the first null. For example, a layout lacking
     * loanAmountInputLayout gets past the input field and fails there, and the exception names
     * loanAmountInputLayout rather than any later id.
     */
    @NonNull
    public static FragmentSelectLoanAmountBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = ResourceIds.appBar;
        FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.loanAmountChips;
            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (chipGroup != null) {
                id = ResourceIds.loanAmountButton;
                AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ResourceIds.loanAmountTitle;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.loanAmountIcon;
                        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconImage != null) {
                            id = ResourceIds.loadingView;
                            View loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                // The loading view is turned into its own binding before the input
                                // lookups, and an exception from that call leaves this method
                                // directly.
                                LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
                                id = ResourceIds.loanAmountInput;
                                TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                if (amountInput != null) {
                                    id = ResourceIds.loanAmountInputLayout;
                                    TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (amountLayout != null) {
                                        // footerText is the same id constant the schedule binding
                                        // looks up; here it is searched only under this rootView.
                                        id = ResourceIds.footerText;
                                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // rootView is cast to ConstraintLayout only now, after
                                            // all nine children were found.
                                            return new FragmentSelectLoanAmountBinding((ConstraintLayout) rootView, appBar, chipGroup, actionButton, titleText, iconImage, binding_loadingView, amountInput, amountLayout, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, and getResourceName turns it into the name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

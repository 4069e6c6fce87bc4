/*
 * Exposes the widgets of the fragment_request_wallet_detail layout as typed final fields on one
 * immutable object. inflate builds that layout and passes its root to bind, which can also be used
 * on a tree inflated elsewhere. bind looks up nine required children by id in a fixed order and
 * throws a NullPointerException naming the first one absent. It wraps the loading child in a
 * nested LoadingViewBinding, casts the root to ConstraintLayout and calls the private constructor,
 * so every field of a returned binding is non-null.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRequestWalletDetailBinding implements ViewBinding {
    /**
     * Same object as bind's rootView, narrowed to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * Private, with bind as its only caller. It stores amountEdit, amountWrapper and shareButton
     * into amountEditText, amountLayout and nextButton.
     */
    private FragmentRequestWalletDetailBinding(ConstraintLayout root,
            AppCompatEditText memoEdit, TextInputEditText amountEdit, TextInputLayout amountWrapper, 
            FSAppBar appBar, AppCompatImageView iconImage, LoadingViewBinding loading, 
            AppCompatTextView titleText, AppCompatTextView valueText, AppCompatButton shareButton) {
        this.root = root;
        this.memoEdit = memoEdit;
        this.amountEditText = amountEdit;
        this.amountLayout = amountWrapper;
        this.appBar = appBar;
        this.iconImage = iconImage;
        this.loading = loading;
        this.titleText = titleText;
        this.valueText = valueText;
        this.nextButton = shareButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Holds the text field found under ResourceIds.memoEdit, which is the first view bind looks
     * up.
     */
    public final AppCompatEditText memoEdit;

    /**
     * Holds the text field found under ResourceIds.amountEdit.
     */
    public final TextInputEditText amountEditText;

    /**
     * Holds the layout found under ResourceIds.amountWrapper.
     */
    public final TextInputLayout amountLayout;

    public final FSAppBar appBar;

    /**
     * Holds the image found under ResourceIds.image.
     */
    public final AppCompatImageView iconImage;

    /**
     * Nested binding that LoadingViewBinding.bind builds from the child under ResourceIds.loading.
     */
    public final LoadingViewBinding loading;

    /**
     * Holds the text view found under ResourceIds.detailTitle.
     */
    public final AppCompatTextView titleText;

    /**
     * Holds the text view found under ResourceIds.valueText.
     */
    public final AppCompatTextView valueText;

    /**
     * Holds the button found under ResourceIds.shareButton.
     */
    public final AppCompatButton nextButton;

    @NonNull
    public static FragmentRequestWalletDetailBinding bind(@NonNull View rootView) {
        AppCompatEditText memoEdit = ViewBindings.findChildViewById(rootView, ResourceIds.memoEdit);
        if (memoEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.memoEdit));
        }

        TextInputEditText amountEdit = ViewBindings.findChildViewById(rootView, ResourceIds.amountEdit);
        if (amountEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.amountEdit));
        }

        TextInputLayout amountWrapper = ViewBindings.findChildViewById(rootView, ResourceIds.amountWrapper);
        if (amountWrapper == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.amountWrapper));
        }

        FSAppBar appBar = ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.appBar));
        }

        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, ResourceIds.image);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.image));
        }

        LoadingViewBinding loading;
        // Fetched as a plain View because it is wrapped in its own binding.
        View loadingView = ViewBindings.findChildViewById(rootView, ResourceIds.loading);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.loading));
        }
        // Reached only after the null check, so LoadingViewBinding.bind always receives a real
        // view.
        loading = LoadingViewBinding.bind(loadingView);

        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.detailTitle);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.detailTitle));
        }

        AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, ResourceIds.valueText);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.valueText));
        }

        // This is the last required lookup; once it passes, every child is known to be non-null.
        AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, ResourceIds.shareButton);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.shareButton));
        }

        // The root is cast to ConstraintLayout only after every child is found. A root of another
        // class throws ClassCastException here.
        return new FragmentRequestWalletDetailBinding(
                (ConstraintLayout) rootView,
                memoEdit,
                amountEdit,
                amountWrapper,
                appBar,
                iconImage,
                loading,
                titleText,
                valueText,
                shareButton
        );
    }

    /**
     * Inflates and binds a new view, adding it to {@code parent} if {@code attachToParent} is set.
     */
    public static FragmentRequestWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params come from it; the addView below does
        // any attaching.
        View root = inflater.inflate(LayoutIds.fragment_request_wallet_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }

        // bind runs after any attach, so a bind failure leaves the root already added to parent.
        return bind(root);
    }

    /**
     * A convenience method for creating a new binding.
     * equivalent to {@code inflate(inflater, null, false)}
     */
    @NonNull
    public static FragmentRequestWalletDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }
}

/*
 * Exposes the widgets of the fragment_request_wallet layout as typed final fields on one immutable
 * object. inflate builds that layout and passes its root to bind, which can also be called on a
 * tree inflated elsewhere. bind finds eleven required children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. It then wraps the loading child in a nested
 * binding, casts the root to ConstraintLayout and calls the private constructor. Several fields
 * are filled from ids with other names, so the id a field comes from is noted beside each field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRequestWalletBinding implements ViewBinding {
    /**
     * Same object as bind's rootView, narrowed to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * Private, with bind as its only caller. It stores amountInput, amountLayout, submitButton,
     * addressInput and addressLayout into fastIdEditText, fastIdLayout, nextButton, phoneEditText
     * and phoneLayout.
     */
    private FragmentRequestWalletBinding(ConstraintLayout root,
            FSAppBar appBar, AppCompatTextView contacts, TextInputEditText amountInput, 
            TextInputLayout amountLayout, AppCompatImageView iconImage, 
            LoadingViewBinding loading, AppCompatButton submitButton, 
            ConstraintLayout phoneContainer, TextInputEditText addressInput, 
            TextInputLayout addressLayout, TabLayout tabLayout) {
        this.root = root;
        this.appBar = appBar;
        this.contacts = contacts;
        this.fastIdEditText = amountInput;
        this.fastIdLayout = amountLayout;
        this.iconImage = iconImage;
        this.loading = loading;
        this.nextButton = submitButton;
        this.phoneContainer = phoneContainer;
        this.phoneEditText = addressInput;
        this.phoneLayout = addressLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public final FSAppBar appBar;

    /**
     * Holds the text view found under ResourceIds.balanceText.
     */
    public final AppCompatTextView contacts;

    /**
     * Holds the text field found under ResourceIds.amountInput.
     */
    public final TextInputEditText fastIdEditText;

    /**
     * Holds the layout found under ResourceIds.amountLayout, looked up on its own rather than
     * taken from fastIdEditText.
     */
    public final TextInputLayout fastIdLayout;

    /**
     * Holds the image found under ResourceIds.image.
     */
    public final AppCompatImageView iconImage;

    /**
     * Nested binding that LoadingViewBinding.bind builds from the child under ResourceIds.loading.
     */
    public final LoadingViewBinding loading;

    /**
     * Holds the button found under ResourceIds.actionButton.
     */
    public final AppCompatButton nextButton;

    /**
     * Holds the ConstraintLayout found under ResourceIds.detailsContainer, which is a descendant
     * and never the root itself.
     */
    public final ConstraintLayout phoneContainer;

    /**
     * Holds the text field found under ResourceIds.addressInput.
     */
    public final TextInputEditText phoneEditText;

    /**
     * Holds the layout found under ResourceIds.addressLayout.
     */
    public final TextInputLayout phoneLayout;

    /**
     * Holds the tab strip found under ResourceIds.tabLayout. bind only stores the reference and
     * adds no tabs or listeners.
     */
    public final TabLayout tabLayout;

    @NonNull
    public static FragmentRequestWalletBinding bind(@NonNull View rootView) {
        FSAppBar appBar = ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.appBar));
        }

        // The local and field are called contacts, but the lookup uses ResourceIds.balanceText.
        AppCompatTextView contacts = ViewBindings.findChildViewById(rootView, ResourceIds.balanceText);
        if (contacts == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.balanceText));
        }

        TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, ResourceIds.amountInput);
        if (amountInput == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.amountInput));
        }

        TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, ResourceIds.amountLayout);
        if (amountLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.amountLayout));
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
        // Reached only after the null check, so the nested bind always gets a real view.
        loading = LoadingViewBinding.bind(loadingView);

        AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, ResourceIds.actionButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.actionButton));
        }

        ConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, ResourceIds.detailsContainer);
        if (phoneContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.detailsContainer));
        }

        TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, ResourceIds.addressInput);
        if (addressInput == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.addressInput));
        }

        TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, ResourceIds.addressLayout);
        if (addressLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.addressLayout));
        }

        // This is the last required lookup; once it passes, every child is known to be non-null.
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, ResourceIds.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.tabLayout));
        }

        // The ConstraintLayout cast runs only after all lookups succeed, so a root of another
        // class throws ClassCastException only when every child is present.
        return new FragmentRequestWalletBinding(
                (ConstraintLayout) rootView,
                appBar,
                contacts,
                amountInput,
                amountLayout,
                iconImage,
                loading,
                submitButton,
                phoneContainer,
                addressInput,
                addressLayout,
                tabLayout
        );
    }

    /**
     * Inflates and binds a new view, adding it to {@code parent} if {@code attachToParent} is set.
     */
    public static FragmentRequestWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params come from it; the addView below does
        // any attaching.
        View root = inflater.inflate(LayoutIds.fragment_request_wallet, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }

        // bind runs after any attach, so a bind failure leaves the root already inside parent.
        return bind(root);
    }

    /**
     * A convenience method for creating a new binding.
     * equivalent to {@code inflate(inflater, null, false)}
     */
    @NonNull
    public static FragmentRequestWalletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }
}

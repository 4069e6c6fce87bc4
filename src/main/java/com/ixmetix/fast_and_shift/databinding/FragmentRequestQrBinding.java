/*
 * Exposes the widgets of the fragment_request_qr layout as typed final fields on one immutable
 * object. inflate builds the layout and passes its root to bind; bind may also be called on a tree
 * inflated elsewhere. bind finds eight required children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. It then casts the root to ConstraintLayout and
 * calls the private constructor, so every field of a returned binding is non-null.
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

public final class FragmentRequestQrBinding implements ViewBinding {
    /**
     * Same object as the rootView given to bind, narrowed to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * Private and called only from bind. The parameters follow bind's local names and are stored
     * under different field names, for example inputEdit into cardEditText.
     */
    private FragmentRequestQrBinding(ConstraintLayout root,
            FSAppBar appBar, TextInputEditText inputEdit, TextInputLayout inputLayout, 
            AppCompatButton submitButton, AppCompatImageView qrImage, 
            LoadingViewBinding loading, AppCompatEditText editText, AppCompatTextView titleText) {
        this.root = root;
        this.appBar = appBar;
        this.cardEditText = inputEdit;
        this.cardLayout = inputLayout;
        this.cardSubmitButton = submitButton;
        this.qrImage = qrImage;
        this.loading = loading;
        this.editText = editText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public final FSAppBar appBar;

    /**
     * Holds the text field found under ResourceIds.inputEdit.
     */
    public final TextInputEditText cardEditText;

    /**
     * Holds the layout found under ResourceIds.inputLayout. It is looked up on its own, not
     * derived from cardEditText.
     */
    public final TextInputLayout cardLayout;

    /**
     * Holds the button found under ResourceIds.submitButton.
     */
    public final AppCompatButton cardSubmitButton;

    /**
     * Holds the image found under ResourceIds.image.
     */
    public final AppCompatImageView qrImage;

    /**
     * Nested binding that LoadingViewBinding.bind builds from the child under ResourceIds.loading.
     */
    public final LoadingViewBinding loading;

    public final AppCompatEditText editText;

    /**
     * Holds the text view found under ResourceIds.textView.
     */
    public final AppCompatTextView titleText;

    @NonNull
    public static FragmentRequestQrBinding bind(@NonNull View rootView) {
        FSAppBar appBar = ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.appBar));
        }

        TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, ResourceIds.inputEdit);
        if (inputEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.inputEdit));
        }

        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, ResourceIds.inputLayout);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.inputLayout));
        }

        AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, ResourceIds.submitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.submitButton));
        }

        AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, ResourceIds.image);
        if (qrImage == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.image));
        }

        LoadingViewBinding loading;
        // Looked up as a plain View because it is wrapped in its own binding instead of being
        // stored directly.
        View loadingView = ViewBindings.findChildViewById(rootView, ResourceIds.loading);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.loading));
        }
        // Runs only after the null check, so the nested bind always gets a real view.
        loading = LoadingViewBinding.bind(loadingView);

        AppCompatEditText editText = ViewBindings.findChildViewById(rootView, ResourceIds.editText);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.editText));
        }

        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.textView);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.textView));
        }

        // The ConstraintLayout cast runs only after every lookup succeeds, so a root of another
        // class throws ClassCastException only when all children are present.
        return new FragmentRequestQrBinding(
                (ConstraintLayout) rootView,
                appBar,
                inputEdit,
                inputLayout,
                submitButton,
                qrImage,
                loading,
                editText,
                titleText
        );
    }

    /**
     * Inflates and binds a new view, adding it to {@code parent} if {@code attachToParent} is set.
     */
    public static FragmentRequestQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params can be derived from it; attaching is
        // left to the explicit addView.
        View root = inflater.inflate(LayoutIds.fragment_request_qr, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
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
    public static FragmentRequestQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }
}

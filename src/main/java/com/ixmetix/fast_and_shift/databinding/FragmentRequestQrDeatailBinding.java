/*
 * Binds the views of the fragment_request_qr_deatail layout to typed final fields of one immutable
 * object. inflate inflates that layout and hands the root to bind; bind may also be given an
 * existing tree. bind looks up nine required children by id in order and throws a
 * NullPointerException naming the first one absent. It wraps the loading child in a nested
 * LoadingViewBinding, casts the root to ConstraintLayout and passes everything to the private
 * constructor.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentRequestQrDeatailBinding implements ViewBinding {
    /**
     * Same object as bind's rootView, narrowed to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * Private, with bind as its only caller. The shareButton argument is stored in nextButton.
     */
    private FragmentRequestQrDeatailBinding(ConstraintLayout root,
            FSAppBar appBar, AppCompatImageView qrImage, LoadingViewBinding loading, 
            AppCompatButton shareButton, AppCompatImageView imageView, 
            AppCompatTextView textView, LinearLayoutCompat detailsLayout, 
            AppCompatImageView iconImage, AppCompatTextView valueText) {
        this.root = root;
        this.appBar = appBar;
        this.qrImage = qrImage;
        this.loading = loading;
        this.nextButton = shareButton;
        this.imageView = imageView;
        this.textView = textView;
        this.detailsLayout = detailsLayout;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public final FSAppBar appBar;

    /**
     * Holds the image found under ResourceIds.image.
     */
    public final AppCompatImageView qrImage;

    /**
     * Nested binding built from the child under ResourceIds.loadingView.
     */
    public final LoadingViewBinding loading;

    /**
     * Holds the button found under ResourceIds.actionButton.
     */
    public final AppCompatButton nextButton;

    /**
     * Holds the image found under ResourceIds.imageView, a separate view from qrImage.
     */
    public final AppCompatImageView imageView;

    public final AppCompatTextView textView;

    /**
     * Holds the layout found under ResourceIds.detailsLayout. iconImage and valueText are looked
     * up from the root, not from inside this layout.
     */
    public final LinearLayoutCompat detailsLayout;

    /**
     * Holds the image found under ResourceIds.detailsIcon.
     */
    public final AppCompatImageView iconImage;

    /**
     * Holds the text view found under ResourceIds.detailValue.
     */
    public final AppCompatTextView valueText;

    @NonNull
    public static FragmentRequestQrDeatailBinding bind(@NonNull View rootView) {
        FSAppBar appBar = ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.appBar));
        }

        AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, ResourceIds.image);
        if (qrImage == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.image));
        }

        LoadingViewBinding loading;
        // This layout's loading child is looked up under ResourceIds.loadingView, whereas the
        // other request bindings here use ResourceIds.loading.
        View loadingView = ViewBindings.findChildViewById(rootView, ResourceIds.loadingView);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.loadingView));
        }
        // Reached only after the null check, so LoadingViewBinding.bind always receives a real
        // view.
        loading = LoadingViewBinding.bind(loadingView);

        AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, ResourceIds.actionButton);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.actionButton));
        }

        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, ResourceIds.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.imageView));
        }

        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, ResourceIds.textView);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.textView));
        }

        LinearLayoutCompat detailsLayout = ViewBindings.findChildViewById(rootView, ResourceIds.detailsLayout);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.detailsLayout));
        }

        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, ResourceIds.detailsIcon);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.detailsIcon));
        }

        AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, ResourceIds.detailValue);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.detailValue));
        }

        // The root is cast to ConstraintLayout last, after every child is confirmed. A root of
        // another class throws ClassCastException here.
        return new FragmentRequestQrDeatailBinding(
                (ConstraintLayout) rootView,
                appBar,
                qrImage,
                loading,
                shareButton,
                imageView,
                textView,
                detailsLayout,
                iconImage,
                valueText
        );
    }

    /**
     * Inflates and binds a new view, adding it to {@code parent} if {@code attachToParent} is set.
     */
    public static FragmentRequestQrDeatailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only to derive the root's layout params; the addView below
        // attaches it only if asked.
        View root = inflater.inflate(LayoutIds.fragment_request_qr_deatail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise a
            // NullPointerException is thrown here.
            parent.addView(root);
        }

        // bind runs after any attach, so a bind failure leaves the root inside parent.
        return bind(root);
    }

    /**
     * A convenience method for creating a new binding.
     * equivalent to {@code inflate(inflater, null, false)}
     */
    @NonNull
    public static FragmentRequestQrDeatailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and so no parent-derived layout params.
        return inflate(inflater, null, false);
    }
}

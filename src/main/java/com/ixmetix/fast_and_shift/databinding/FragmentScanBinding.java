package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the scan layout, holding the barcode scanner view alongside the app bar, icon
 * and hint.
 */
public final class FragmentScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DecoratedBarcodeView barcodeView;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Private so only bind, after checking every view, can create an instance.
     */
    private FragmentScanBinding(@NonNull ConstraintLayout root, @NonNull FSAppBar appBar, @NonNull DecoratedBarcodeView barcodeView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView hintText) {
        this.root = root;
        this.appBar = appBar;
        this.barcodeView = barcodeView;
        this.iconImage = iconImage;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added by hand afterwards, so bind receives the inflated layout root in both
        // cases.
        View root = inflater.inflate(LayoutIds.fragmentScan, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Resolves the four required children in order and stops at the first one missing; the root
     * must be a ConstraintLayout for the cast to succeed.
     */
    @NonNull
    public static FragmentScanBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = ResourceIds.appBar;
        FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.barcodeScanner;
            DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
            if (barcodeView != null) {
                id = ResourceIds.scanIcon;
                AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ResourceIds.scanHint;
                    AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (hintText != null) {
                        return new FragmentScanBinding((ConstraintLayout) rootView, appBar, barcodeView, iconImage, hintText);
                    }
                }
            }
        }
        // id names the lookup that failed, so the exception identifies the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Holds typed references to the scan screen's top-level ConstraintLayout and four children: an
 * FSAppBar, a DecoratedBarcodeView from the journeyapps barcode library, an image view and a text
 * view. The inflate overloads create the layout and defer to bind. bind resolves every child by id
 * before the private constructor stores them, so a returned instance never has a missing view.
 */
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

public final class FragmentScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DecoratedBarcodeView barcodeScanner;

    @NonNull
    public final FSAppBar toolbar;

    @NonNull
    public final AppCompatImageView lamp;

    @NonNull
    public final AppCompatTextView upload;

    /**
     * The FSAppBar found under the appBar id is stored as toolbar, the scanIcon image as lamp and
     * the scanHint text as upload.
     */
    private FragmentScanBinding(@NonNull ConstraintLayout root, @NonNull FSAppBar toolbar, @NonNull DecoratedBarcodeView barcodeScanner, @NonNull AppCompatImageView lamp, @NonNull AppCompatTextView upload) {
        this.root = root;
        this.toolbar = toolbar;
        this.barcodeScanner = barcodeScanner;
        this.lamp = lamp;
        this.upload = upload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so the parent only contributes layout parameters, then attaches
     * by hand when asked. attachToParent true therefore needs a non-null parent.
     */
    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentScan, parent, false);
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
     * Checks the four ids in the order appBar, barcodeScanner, scanIcon, scanHint. The first null
     * result leaves id on that resource so the exception below names it; for example, a missing
     * scanIcon yields its resource name even though appBar and barcodeScanner were found.
     */
    @NonNull
    public static FragmentScanBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = ResourceIds.appBar;
        FSAppBar toolbar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = ResourceIds.barcodeScanner;
            DecoratedBarcodeView barcodeScanner = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
            if (barcodeScanner != null) {
                id = ResourceIds.scanIcon;
                AppCompatImageView lamp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (lamp != null) {
                    id = ResourceIds.scanHint;
                    AppCompatTextView upload = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (upload != null) {
                        return new FragmentScanBinding((ConstraintLayout) rootView, toolbar, barcodeScanner, lamp, upload);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

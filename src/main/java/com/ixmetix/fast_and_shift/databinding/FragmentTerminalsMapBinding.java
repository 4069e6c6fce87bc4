/*
 * Gives typed access to the views of the terminals map layout. inflate builds the tree from
 * LayoutIds.fragmentTerminalsMap and passes it to bind. bind looks up each required child by id,
 * wraps the included bottom-sheet and loading layouts in their own bindings and hands everything
 * to the private constructor. The root must be a ConstraintLayout. A missing child makes bind
 * throw with that child's resource name, so no binding is built with an empty field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTerminalsMapBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FSAppBar appBar;

    /**
     * Filled from the view with id ResourceIds.bottomSheet. It is kept as a plain View because
     * bind does no cast for it.
     */
    public final View blurEffect;

    public final BottomSheetLayoutBinding bottomSheetLayout;

    /**
     * Filled from the view with id ResourceIds.locateButton.
     */
    public final AppCompatImageView close;

    /**
     * Filled from the view with id ResourceIds.infoPanel.
     */
    public final ConstraintLayout dialog;

    public final CoordinatorLayout coordinatorLayout;

    public final LoadingViewBinding loadingView;

    public final AppCompatImageView myLocationButton;

    /**
     * Only located here; this binding calls none of MapView's lifecycle methods, which Google Maps
     * expects the owning screen to forward.
     */
    public final MapView mapView;

    public final AppCompatTextView terminalCountText;

    /**
     * Fields are assigned by position: bottomSheet goes to blurEffect, locateButton to close and
     * infoPanel to dialog. locateButton and myLocationButton are both AppCompatImageView, so
     * swapping them in the call from bind would compile but exchange the two buttons.
     */
    private FragmentTerminalsMapBinding(ConstraintLayout rootView, FSAppBar appBar,
            View bottomSheet, BottomSheetLayoutBinding bottomSheetLayout,
            AppCompatImageView locateButton, ConstraintLayout infoPanel,
            CoordinatorLayout coordinatorLayout, LoadingViewBinding loadingView,
            AppCompatImageView myLocationButton, MapView mapView,
            AppCompatTextView terminalCountText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.blurEffect = bottomSheet;
        this.bottomSheetLayout = bottomSheetLayout;
        this.close = locateButton;
        this.dialog = infoPanel;
        this.coordinatorLayout = coordinatorLayout;
        this.loadingView = loadingView;
        this.myLocationButton = myLocationButton;
        this.mapView = mapView;
        this.terminalCountText = terminalCountText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTerminalsMapBinding bind(@NonNull View rootView) {
        // i always carries the id currently being looked up, so after a break the error path knows
        // which view was missing.
        int i;
        // A failed check breaks to the throw after this block. Lookups run top to bottom, and the
        // first missing one decides the reported id.
        missingId: {
            i = ResourceIds.appBar;
            FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, i);
            if (appBar == null) {
                break missingId;
            }

            i = ResourceIds.bottomSheet;
            // Any view type is accepted for this id because no cast is applied, so only its
            // absence can fail here.
            View bottomSheet = ViewBindings.findChildViewById(rootView, i);
            if (bottomSheet == null) {
                break missingId;
            }

            i = ResourceIds.bottomSheetLayout;
            // The bottom sheet is an included layout. Its root is found first and then wrapped by
            // BottomSheetLayoutBinding.bind, so its children are reached through
            // bottomSheetLayout.
            View bottomSheetLayoutView = ViewBindings.findChildViewById(rootView, i);
            if (bottomSheetLayoutView == null) {
                break missingId;
            }
            BottomSheetLayoutBinding bottomSheetLayout = BottomSheetLayoutBinding.bind(bottomSheetLayoutView);

            i = ResourceIds.locateButton;
            AppCompatImageView locateButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (locateButton == null) {
                break missingId;
            }

            i = ResourceIds.infoPanel;
            ConstraintLayout infoPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (infoPanel == null) {
                break missingId;
            }

            i = ResourceIds.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, i);
            if (coordinatorLayout == null) {
                break missingId;
            }

            i = ResourceIds.loadingView;
            View loadingViewView = ViewBindings.findChildViewById(rootView, i);
            if (loadingViewView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

            i = ResourceIds.myLocationButton;
            AppCompatImageView myLocationButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (myLocationButton == null) {
                break missingId;
            }

            i = ResourceIds.mapView;
            // The cast needs the layout to declare this id on a
            // com.google.android.gms.maps.MapView; any other class throws ClassCastException here.
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, i);
            if (mapView == null) {
                break missingId;
            }

            i = ResourceIds.terminalCountText;
            AppCompatTextView terminalCountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (terminalCountText == null) {
                break missingId;
            }

            return new FragmentTerminalsMapBinding((ConstraintLayout) rootView, appBar, bottomSheet,
                    bottomSheetLayout, locateButton, infoPanel, coordinatorLayout, loadingView,
                    myLocationButton, mapView, terminalCountText);
        }
        // Turns the numeric id left in i into a readable resource name for the message. For
        // example, a missing count label reports the name behind ResourceIds.terminalCountText.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentTerminalsMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static FragmentTerminalsMapBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed as false even when attaching is wanted. The parent only supplies
        // layout params, and the explicit addView below lets inflate return the inflated root
        // rather than the parent.
        View rootView = inflater.inflate(LayoutIds.fragmentTerminalsMap, root, false);
        // root must not be null when attachToRoot is true, since addView is called on it.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}

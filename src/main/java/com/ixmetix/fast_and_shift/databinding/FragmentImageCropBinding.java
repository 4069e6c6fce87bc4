/*
 * Binds the layout LayoutIds.fragmentImageCrop, whose root is a RelativeLayout, to typed
 * references for a nested RelativeLayout, three image views, two frames and a PolygonView. inflate
 * produces the root and calls bind. bind finds each child by its ResourceIds entry, casts it, and
 * throws a NullPointerException naming the first missing ID, so a returned binding has every
 * reference set.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.documentscanner.ui.components.polygon.PolygonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances exist only after bind has found every child.
 */
public final class FragmentImageCropBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    public final FrameLayout leftFrame;

    @NonNull
    public final AppCompatImageView cropImage;

    @NonNull
    public final AppCompatImageView rotateImage;

    /**
     * A child RelativeLayout, distinct from the root: findChildViewById searches below the view it
     * is given, not the view itself.
     */
    public final RelativeLayout cropLayout;

    /**
     * Cast from the child under ResourceIds.polygonView, so the layout must declare PolygonView
     * there.
     */
    @NonNull
    public final PolygonView polygonView;

    public final FrameLayout rightFrame;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * Parameter order differs from field order; bind must pass arguments in this order, and since
     * several parameters share a type, a swap would still compile.
     */
    private FragmentImageCropBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout cropLayout,
            @NonNull AppCompatImageView cropImage,
            @NonNull AppCompatImageView rotateImage,
            @NonNull FrameLayout leftFrame,
            @NonNull FrameLayout rightFrame,
            @NonNull AppCompatImageView closeImage,
            @NonNull PolygonView polygonView
    ) {
        this.rootLayout = rootLayout;
        this.cropLayout = cropLayout;
        this.cropImage = cropImage;
        this.rotateImage = rotateImage;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.closeImage = closeImage;
        this.polygonView = polygonView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImageCropBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the layout's own root is returned, with LayoutParams taken
        // from parent when one is given.
        View root = inflater.inflate(LayoutIds.fragmentImageCrop, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Adding the root here rather
            // than in inflate keeps bind working on the layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImageCropBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.cropLayout;
        RelativeLayout cropLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (cropLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.cropImage;
        AppCompatImageView cropImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (cropImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.rotateImage;
        AppCompatImageView rotateImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (rotateImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.leftFrame;
        FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (leftFrame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.rightFrame;
        FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (rightFrame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.closeImage;
        AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (closeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.polygonView;
        PolygonView polygonView = (PolygonView) ViewBindings.findChildViewById(view, id);
        if (polygonView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast, not searched for, so it must itself be a RelativeLayout.
        return new FragmentImageCropBinding(
                (RelativeLayout) view,
                cropLayout,
                cropImage,
                rotateImage,
                leftFrame,
                rightFrame,
                closeImage,
                polygonView
        );
    }
}

/*
 * Binds the layout LayoutIds.fragmentImageProcessing to a root RelativeLayout, a nested
 * RelativeLayout and five image views. inflate produces the root and passes it to bind. bind looks
 * up each child, casts it, and throws a NullPointerException naming the first absent ID. Four
 * lookups use the same IDs that FragmentImageCropBinding reads: ResourceIds.cropLayout, cropImage,
 * rotateImage and closeImage.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, after every child lookup has
 * passed its null check.
 */
public final class FragmentImageProcessingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView brightnessImage;

    @NonNull
    public final AppCompatImageView contrastImage;

    @NonNull
    public final AppCompatImageView filterImage;

    @NonNull
    public final AppCompatImageView originalImage;

    @NonNull
    public final AppCompatImageView processedImage;

    /**
     * Holds the RelativeLayout under ResourceIds.cropLayout; it is a child, not the root.
     */
    public final RelativeLayout processingLayout;

    /**
     * Stores references only. bind passes arguments in this order, and since five of them are
     * image views, a reordering would compile but would mix up which image each field holds.
     */
    private FragmentImageProcessingBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout processingLayout,
            @NonNull AppCompatImageView originalImage,
            @NonNull AppCompatImageView processedImage,
            @NonNull AppCompatImageView filterImage,
            @NonNull AppCompatImageView contrastImage,
            @NonNull AppCompatImageView brightnessImage
    ) {
        this.rootLayout = rootLayout;
        this.processingLayout = processingLayout;
        this.originalImage = originalImage;
        this.processedImage = processedImage;
        this.filterImage = filterImage;
        this.contrastImage = contrastImage;
        this.brightnessImage = brightnessImage;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentImageProcessingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImageProcessingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the layout root is returned, with LayoutParams built from
        // parent if one is given.
        View root = inflater.inflate(LayoutIds.fragmentImageProcessing, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path. Attaching after inflation keeps the layout
            // root, not the parent, as the view handed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImageProcessingBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.cropLayout;
        RelativeLayout processingLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (processingLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.cropImage;
        // The view under ResourceIds.cropImage becomes originalImage.
        AppCompatImageView originalImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (originalImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.rotateImage;
        // The view under ResourceIds.rotateImage becomes processedImage.
        AppCompatImageView processedImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (processedImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.closeImage;
        // The view under ResourceIds.closeImage becomes filterImage.
        AppCompatImageView filterImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (filterImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.contrastImage;
        AppCompatImageView contrastImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (contrastImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.brightnessImage;
        AppCompatImageView brightnessImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (brightnessImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root itself is cast to RelativeLayout rather than looked up.
        return new FragmentImageProcessingBinding(
                (RelativeLayout) view,
                processingLayout,
                originalImage,
                processedImage,
                filterImage,
                contrastImage,
                brightnessImage
        );
    }
}

/*
 * Binds a list item whose root is a ConstraintLayout with an icon, a title and a guideline.
 * inflate builds the item from its layout and calls bind. bind looks up the three children in that
 * order and throws NullPointerException naming the first one not found. The root is kept twice, as
 * rootView for getRoot and as the public containerLayout.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_group.xml */
public final class ItemGroupBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout containerLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public final Guideline guideline;

    private ItemGroupBinding(ConstraintLayout rootView, AppCompatImageView iconImage,
            AppCompatTextView titleText, Guideline guideline, ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.guideline = guideline;
        this.containerLayout = containerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View root) {
        // The icon is looked up under ResourceIds.groupIconImage and stored in iconImage; if it is
        // missing, sourceId still holds that id and the message names it.
        int sourceId = ResourceIds.groupIconImage;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
        if (iconImage != null) {
            sourceId = ResourceIds.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
            if (titleText != null) {
                sourceId = ResourceIds.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, sourceId);
                if (guideline != null) {
                    // containerLayout and rootView end up as the same object; a root that is not a
                    // ConstraintLayout throws ClassCastException here.
                    ConstraintLayout containerLayout = (ConstraintLayout) root;
                    return new ItemGroupBinding((ConstraintLayout) root, iconImage, titleText, guideline, containerLayout);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the parent only contributes layout params. addView below
        // attaches the item when asked and needs a non-null parent then.
        View inflatedView = inflater.inflate(LayoutIds.item_group, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

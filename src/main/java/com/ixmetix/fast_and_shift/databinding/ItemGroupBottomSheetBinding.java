/*
 * Binds a bottom sheet row: a ConstraintLayout root holding a title text and an action image.
 * inflate builds the row and calls bind. bind looks up the title, then the image, and throws
 * NullPointerException naming whichever is missing first. The root is cast to ConstraintLayout
 * only after both children are found.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_group_bottom_sheet.xml */
public final class ItemGroupBottomSheetBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView titleText;

    public final AppCompatImageView actionImage;

    private ItemGroupBottomSheetBinding(ConstraintLayout rootView, AppCompatTextView titleText,
            AppCompatImageView actionImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionImage = actionImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupBottomSheetBinding bind(@NonNull View root) {
        // If titleText is missing, sourceId still equals ResourceIds.titleText and actionImage is
        // never looked up.
        int sourceId = ResourceIds.titleText;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
        if (titleText != null) {
            sourceId = ResourceIds.actionImage;
            AppCompatImageView actionImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
            if (actionImage != null) {
                return new ItemGroupBottomSheetBinding((ConstraintLayout) root, titleText, actionImage);
            }
        }
        // Reached only from a failed lookup; the message carries the resource name of that id.
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemGroupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupBottomSheetBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params; adding to
        // parent happens below when attachToParent is true.
        View inflatedView = inflater.inflate(LayoutIds.item_group_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_group_money_request.xml */
public final class ItemGroupMoneyRequestBinding implements ViewBinding {
    /**
     * The root ConstraintLayout with three required children. groupIcon is kept as a plain View.
     */
    private final ConstraintLayout rootView;

    public final View groupIcon;

    public final AppCompatTextView titleText;

    public final Guideline guideline;

    private ItemGroupMoneyRequestBinding(ConstraintLayout rootView, View groupIcon,
            AppCompatTextView titleText, Guideline guideline) {
        this.rootView = rootView;
        this.groupIcon = groupIcon;
        this.titleText = titleText;
        this.guideline = guideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks groupIcon, title and guideline in that order and reports the first one missing. The
     * groupIcon accepts any view type, but the others are cast and throw ClassCastException on a
     * type mismatch. The root must be a ConstraintLayout.
     */
    @NonNull
    public static ItemGroupMoneyRequestBinding bind(@NonNull View root) {
        int sourceId = ResourceIds.divider;
        View groupIcon = ViewBindings.findChildViewById(root, sourceId);
        if (groupIcon != null) {
            sourceId = ResourceIds.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
            if (titleText != null) {
                sourceId = ResourceIds.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, sourceId);
                if (guideline != null) {
                    return new ItemGroupMoneyRequestBinding((ConstraintLayout) root, groupIcon, titleText, guideline);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemGroupMoneyRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for layout params at inflation, and the view is added only when
     * attachToParent is true. In that case the parent must be non-null.
     */
    public static ItemGroupMoneyRequestBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View inflatedView = inflater.inflate(LayoutIds.item_group_money_request, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

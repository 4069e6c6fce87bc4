/*
 * Binds a history row from item_group_money_request_approved_history. Its root is an
 * FSConstraintLayout with an inner ConstraintLayout, a title, an icon, an amount, a second image,
 * date and note texts and a footer text. The inflate overloads build the row and pass it to bind.
 * bind looks up eight children in sequence and throws NullPointerException naming the first
 * missing id. The root is stored both as rootView for getRoot and as the public field content.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_group_money_request_approved_history.xml */
public final class ItemGroupMoneyRequestApprovedHistoryBinding implements ViewBinding {
    private final FSConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView titleText;

    public final AppCompatImageView iconImage;

    /**
     * Holds the text found under ResourceIds.amountText.
     */
    public final AppCompatTextView amount;

    public final AppCompatTextView dateText;

    public final AppCompatTextView noteText;

    /**
     * Holds the text found under ResourceIds.footerText.
     */
    public final AppCompatTextView request;

    /**
     * Holds the image found under ResourceIds.actionImage.
     */
    public final AppCompatImageView arrow;

    /**
     * Same object as rootView.
     */
    public final FSConstraintLayout content;

    /**
     * Parameter names differ from field names: amountText goes to amount, statusImage to arrow,
     * containerLayout to content and footerText to request.
     */
    private ItemGroupMoneyRequestApprovedHistoryBinding(FSConstraintLayout rootView,
            ConstraintLayout contentLayout, AppCompatTextView titleText,
            AppCompatImageView iconImage, AppCompatTextView amountText,
            AppCompatImageView statusImage, AppCompatTextView dateText, AppCompatTextView noteText,
            FSConstraintLayout containerLayout, AppCompatTextView footerText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.amount = amountText;
        this.arrow = statusImage;
        this.dateText = dateText;
        this.noteText = noteText;
        this.content = containerLayout;
        this.request = footerText;
    }

    @Override
    public FSConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupMoneyRequestApprovedHistoryBinding bind(@NonNull View root) {
        // sourceId tracks the lookup in progress, so the final message names the first id that
        // returned null; if contentLayout is missing, no other lookup runs.
        int sourceId = ResourceIds.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, sourceId);
        if (contentLayout != null) {
            sourceId = ResourceIds.nameField;
            // The title text is looked up under ResourceIds.nameField.
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
            if (titleText != null) {
                sourceId = ResourceIds.iconImage;
                AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
                if (iconImage != null) {
                    sourceId = ResourceIds.amountText;
                    AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                    if (amountText != null) {
                        sourceId = ResourceIds.actionImage;
                        AppCompatImageView statusImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
                        if (statusImage != null) {
                            sourceId = ResourceIds.dateText;
                            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                            if (dateText != null) {
                                sourceId = ResourceIds.noteText;
                                AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                                if (noteText != null) {
                                    // The root is cast before the last lookup, so a root that is
                                    // not an FSConstraintLayout throws ClassCastException even
                                    // when footerText is also absent.
                                    FSConstraintLayout containerLayout = (FSConstraintLayout) root;
                                    // footerText is the last lookup; if only it is missing, the
                                    // message names ResourceIds.footerText.
                                    sourceId = ResourceIds.footerText;
                                    AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                                    if (footerText != null) {
                                        return new ItemGroupMoneyRequestApprovedHistoryBinding(containerLayout, contentLayout, titleText, iconImage, amountText, statusImage, dateText, noteText, containerLayout, footerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed null check; the resource name of the stored id goes into the
        // message.
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemGroupMoneyRequestApprovedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupMoneyRequestApprovedHistoryBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent only supplies layout params; attaching, when requested,
        // happens through addView below and needs a non-null parent.
        View inflatedView = inflater.inflate(LayoutIds.item_group_money_request_approved_history, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

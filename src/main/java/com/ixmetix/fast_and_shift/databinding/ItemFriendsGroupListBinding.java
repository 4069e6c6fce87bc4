/*
 * Binds the views of a swipeable row: a SwipeRevealLayout root holding a rounded
 * FSConstraintLayout with two images, a title, a subtitle, a divider and a guideline. The inflate
 * overloads create the row from its layout and hand it to bind. bind finds seven required children
 * one after another and throws NullPointerException naming the first missing id. The constructor
 * stores each found view in a public final field and keeps the root both as rootView, returned by
 * getRoot, and as swipeLayout.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_friends_group_list.xml */
public final class ItemFriendsGroupListBinding implements ViewBinding {
    private final SwipeRevealLayout rootView;

    /**
     * Holds the FSConstraintLayout found under ResourceIds.groupContentLayout.
     */
    public final FSConstraintLayout roundedView;

    /**
     * Holds the image found under ResourceIds.avatarImage, the constructor's second child
     * argument.
     */
    public final AppCompatImageView groupIcon;

    /**
     * Holds the image found under ResourceIds.iconImage, the constructor's first child argument.
     */
    public final AppCompatImageView delete;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final Guideline guideline;

    /**
     * Typed as plain View, so bind accepts any view class under ResourceIds.divider without a
     * cast.
     */
    public final View divider;

    public final SwipeRevealLayout swipeLayout;

    private ItemFriendsGroupListBinding(SwipeRevealLayout rootView, AppCompatImageView iconImage,
            AppCompatImageView avatarImage, View divider, AppCompatTextView titleText,
            Guideline guideline, AppCompatTextView subtitleText, FSConstraintLayout contentLayout,
            SwipeRevealLayout swipeLayout) {
        this.rootView = rootView;
        this.delete = iconImage;
        this.groupIcon = avatarImage;
        this.divider = divider;
        this.titleText = titleText;
        this.guideline = guideline;
        this.subtitleText = subtitleText;
        this.roundedView = contentLayout;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendsGroupListBinding bind(@NonNull View root) {
        // Each step overwrites sourceId before its lookup, so the message at the end names exactly
        // the id that returned null. If iconImage and avatarImage exist but divider does not, the
        // message names ResourceIds.divider and the remaining four lookups are skipped.
        int sourceId = ResourceIds.iconImage;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
        if (iconImage != null) {
            sourceId = ResourceIds.avatarImage;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
            if (avatarImage != null) {
                sourceId = ResourceIds.divider;
                View divider = ViewBindings.findChildViewById(root, sourceId);
                if (divider != null) {
                    sourceId = ResourceIds.titleText;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                    if (titleText != null) {
                        sourceId = ResourceIds.guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, sourceId);
                        if (guideline != null) {
                            sourceId = ResourceIds.groupSubtitleText;
                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                            if (subtitleText != null) {
                                sourceId = ResourceIds.groupContentLayout;
                                FSConstraintLayout contentLayout = (FSConstraintLayout) ViewBindings.findChildViewById(root, sourceId);
                                if (contentLayout != null) {
                                    // This cast happens only after every child was found, so a
                                    // root that is not a SwipeRevealLayout throws
                                    // ClassCastException instead of the missing-view error.
                                    SwipeRevealLayout swipeLayout = (SwipeRevealLayout) root;
                                    return new ItemFriendsGroupListBinding(swipeLayout, iconImage, avatarImage, divider, titleText, guideline, subtitleText, contentLayout, swipeLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed null check; sourceId still holds the failing id here.
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemFriendsGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFriendsGroupListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so layout params still come from parent; attachment, when
        // requested, is a separate addView that needs a non-null parent.
        View inflatedView = inflater.inflate(LayoutIds.item_friends_group_list, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

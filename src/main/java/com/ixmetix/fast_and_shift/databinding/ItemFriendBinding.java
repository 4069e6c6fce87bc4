/*
 * Holds typed references to the views of one friend row whose root is a SwipeRevealLayout, so
 * callers reach its children without repeated lookups. Either inflate overload creates the row and
 * passes it to bind. bind looks up six required children in a fixed order and throws a
 * NullPointerException naming the first one absent. The root object is stored twice, as rootView
 * behind getRoot and as the public swipeLayout, so both refer to the same view. The private
 * constructor is only called after every lookup succeeded, so an instance never holds a null
 * child.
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
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_friend.xml */
public final class ItemFriendBinding implements ViewBinding {
    private final SwipeRevealLayout rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView avatarImage;

    public final AppCompatTextView nameText;

    public final AppCompatTextView subtitleText;

    /**
     * Filled from the view with id ResourceIds.actionImage.
     */
    public final AppCompatImageView deleteImage;

    public final AppCompatTextView statusText;

    public final SwipeRevealLayout swipeLayout;

    private ItemFriendBinding(SwipeRevealLayout rootView, AppCompatImageView avatarImage,
            AppCompatTextView nameText, AppCompatTextView subtitleText,
            AppCompatImageView deleteImage, ConstraintLayout contentLayout,
            AppCompatTextView statusText, SwipeRevealLayout swipeLayout) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.deleteImage = deleteImage;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View root) {
        // sourceId holds the id of the lookup in progress, so a failed check drops out of the
        // nested ifs with the id of the first missing view. For example, if avatarImage is found
        // but nameText is not, the message names ResourceIds.nameText and the later ids are never
        // tried.
        int sourceId = ResourceIds.avatarImage;
        AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
        if (avatarImage != null) {
            sourceId = ResourceIds.nameText;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
            if (nameText != null) {
                sourceId = ResourceIds.friendSubtitleText;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                if (subtitleText != null) {
                    sourceId = ResourceIds.actionImage;
                    AppCompatImageView deleteImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
                    if (deleteImage != null) {
                        sourceId = ResourceIds.friendContentLayout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, sourceId);
                        if (contentLayout != null) {
                            sourceId = ResourceIds.statusText;
                            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                            if (statusText != null) {
                                // The root itself serves as swipeLayout; a root of another type
                                // throws ClassCastException here, after all six children were
                                // found.
                                SwipeRevealLayout swipeLayout = (SwipeRevealLayout) root;
                                return new ItemFriendBinding(swipeLayout, avatarImage, nameText, subtitleText, deleteImage, contentLayout, statusText, swipeLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFriendBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params and bind
        // receives the inflated row itself.
        View inflatedView = inflater.inflate(LayoutIds.item_friend, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

/*
 * Holds typed references to the views of the item_favorite layout. The inflate overloads build the
 * layout and hand its root to bind. bind looks up five required children in a fixed order, casts
 * each one, and throws naming the first id it cannot find. The public field names differ from the
 * layout ids they come from, and the root doubles as contentLayout.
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
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Модель ViewBinding для элемента избранного
 *
 * <p>item_favorite</p>
 */
public final class ItemFavoriteBinding implements ViewBinding {
    /**
     * Same object as contentLayout; bind casts the one root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout positioning helper with no drawn content, yet bind still
     * requires it to be present.
     */
    @NonNull
    public final Guideline text62;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView deleteIcon;

    @NonNull
    public final AppCompatImageView groupIcon;

    @NonNull
    public final AppCompatImageView scheduleIcon;

    @NonNull
    public final AppCompatTextView groupName;

    /**
     * Arguments arrive in lookup order, not field order, so the assignments below map each one to
     * its field.
     */
    private ItemFavoriteBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView groupIcon,
                                @NonNull AppCompatImageView scheduleIcon,
                                @NonNull AppCompatTextView groupName,
                                @NonNull Guideline text62,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull AppCompatImageView deleteIcon) {
        this.rootView = rootView;
        this.text62 = text62;
        this.contentLayout = contentLayout;
        this.deleteIcon = deleteIcon;
        this.groupIcon = groupIcon;
        this.scheduleIcon = scheduleIcon;
        this.groupName = groupName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFavoriteBinding bind(@NonNull View rootView) {
        int id;
        // Field names do not match ids here. groupIcon comes from imageView6, scheduleIcon from
        // imageView24, groupName from textView11 and deleteIcon from imageView9. A search of the
        // layout for a field name will not find these views.
        id = ResourceIds.imageView6;
        AppCompatImageView groupIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (groupIcon != null) {
            id = ResourceIds.imageView24;
            AppCompatImageView scheduleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (scheduleIcon != null) {
                id = ResourceIds.textView11;
                AppCompatTextView groupName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (groupName != null) {
                    id = ResourceIds.text62;
                    Guideline text62 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (text62 != null) {
                        // contentLayout is the root cast to ConstraintLayout, not a looked-up
                        // child. A root of another type fails here with ClassCastException, before
                        // deleteIcon is looked up.
                        final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = ResourceIds.imageView9;
                        AppCompatImageView deleteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (deleteIcon != null) {
                            return new ItemFavoriteBinding((ConstraintLayout) rootView, groupIcon, scheduleIcon, groupName, text62,
                                    contentLayout, deleteIcon);
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the one that came back null. The message
        // therefore names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates without attaching and then adds the root by hand when asked, so bind always
        // receives the item's own root. That step needs a non-null parent.
        final View root = inflater.inflate(LayoutIds.item_favorite, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Wraps the item_frequently_requisites layout, whose root is a single AppCompatTextView. bind does
 * no child lookups: it casts the root and exposes it both through getRoot and as textView.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;

/**
 * Модель ViewBinding для элемента частых реквизитов
 *
 * <p>item_frequently_requisites</p>
 */
public final class ItemFrequentlyRequisitesBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * The same object as the root, since bind passes the one cast view for both.
     */
    @NonNull
    public final AppCompatTextView textView;

    private ItemFrequentlyRequisitesBinding(@NonNull AppCompatTextView rootView,
                                            @NonNull AppCompatTextView object) {
        this.rootView = rootView;
        this.textView = object;
    }

    @NonNull
    @Override
    public AppCompatTextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFrequentlyRequisitesBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this check makes a null root fail at once with a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not an AppCompatTextView fails here with ClassCastException.
        final AppCompatTextView object = (AppCompatTextView) rootView;
        return new ItemFrequentlyRequisitesBinding(object, object);
    }

    @NonNull
    public static ItemFrequentlyRequisitesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFrequentlyRequisitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        final View root = inflater.inflate(LayoutIds.item_frequently_requisites, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Holds typed references to the views of the item_fastex_transaction layout so callers reach them
 * without repeated lookups. Either inflate overload builds the layout from
 * LayoutIds.item_fastex_transaction and passes its root to bind. bind finds each required child by
 * its ResourceIds entry, casts it to its widget type and passes all of them to the private
 * constructor. bind stops at the first missing view and throws, so a binding object only exists
 * when every field is non-null. The root and contentLayout are one FSConstraintLayout.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Модель ViewBinding для элемента транзакции Fastex
 *
 * <p>item_fastex_transaction</p>
 */
public final class ItemFastexTransactionBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as contentLayout, because bind casts the single
     * root view for both.
     */
    @NonNull
    private final FSConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final FSConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView imageView8;

    @NonNull
    public final AppCompatTextView textView12;

    @NonNull
    public final AppCompatTextView textView13;

    @NonNull
    public final AppCompatTextView textView14;

    @NonNull
    public final AppCompatTextView textView15;

    @NonNull
    public final AppCompatTextView textView16;

    @NonNull
    public final AppCompatTextView textView8;

    /**
     * Parameters follow the lookup order in bind, not the field order, so any change to the call
     * in bind must keep the positions in step.
     */
    private ItemFastexTransactionBinding(@NonNull FSConstraintLayout rootView,
                                         @NonNull AppCompatTextView textView12,
                                         @NonNull View divider,
                                         @NonNull AppCompatTextView textView13,
                                         @NonNull AppCompatTextView textView14,
                                         @NonNull FSConstraintLayout contentLayout,
                                         @NonNull AppCompatTextView textView15,
                                         @NonNull AppCompatTextView textView16,
                                         @NonNull AppCompatTextView textView8,
                                         @NonNull AppCompatImageView imageView8) {
        this.rootView = rootView;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.imageView8 = imageView8;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView8 = textView8;
    }

    @NonNull
    @Override
    public FSConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFastexTransactionBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the view just looked up. When a lookup returns null,
        // the nested checks fall through with that id still set, so the exception names the first
        // missing view and later ids are never tried.
        int id;
        id = ResourceIds.textView12;
        AppCompatTextView textView12 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView12 != null) {
            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ResourceIds.textView13;
                AppCompatTextView textView13 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (textView13 != null) {
                    id = ResourceIds.textView14;
                    AppCompatTextView textView14 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView14 != null) {
                        // contentLayout is not searched for; it is the root itself, cast to
                        // FSConstraintLayout. A root of another type throws ClassCastException
                        // here, before the remaining lookups run.
                        final FSConstraintLayout contentLayout = (FSConstraintLayout) rootView;
                        id = ResourceIds.textView15;
                        AppCompatTextView textView15 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView15 != null) {
                            id = ResourceIds.textView16;
                            AppCompatTextView textView16 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView16 != null) {
                                id = ResourceIds.textView8;
                                AppCompatTextView textView8 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView8 != null) {
                                    id = ResourceIds.imageView8;
                                    AppCompatImageView imageView8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView8 != null) {
                                        // Reached only when all eight child lookups have returned
                                        // non-null views. The root is cast again for rootView, so
                                        // rootView and contentLayout end up as the same reference.
                                        return new ItemFastexTransactionBinding((FSConstraintLayout) rootView, textView12, divider, textView13, textView14,
                                                contentLayout, textView15, textView16, textView8, imageView8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name, in the package:id/entry form, for the
        // message. The NullPointerException signals a layout that lacks a view this binding
        // requires.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * inflate builds the view without a parent, so the root gets no parent layout params; use
     * the three-argument inflate with a parent when those params matter.
     */
    @NonNull
    public static ItemFastexTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFastexTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates with attachToRoot false even when the caller asks to attach. The parent then
        // only supplies layout params. bind always gets the layout's own root, because inflate
        // returns the parent instead when it attaches.
        final View root = inflater.inflate(LayoutIds.item_fastex_transaction, parent, false);
        // With attachToRoot true, parent must be non-null, since addView is called on it directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

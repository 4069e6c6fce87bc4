/*
 * Holds typed references to the views of the item_fragment_benefits layout. The inflate overloads
 * build the layout and pass its root to bind. bind looks up five required children, four text
 * views and one image, in a fixed order. It throws on the first one missing, naming its id. No
 * field aliases the root.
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

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Модель ViewBinding для элемента фрагмента преимуществ
 *
 * <p>item_fragment_benefits</p>
 */
public final class ItemFragmentBenefitsBinding implements ViewBinding {
    /**
     * Only reachable through getRoot. This layout exposes no separate content field for the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView10;

    @NonNull
    public final AppCompatTextView textView17;

    @NonNull
    public final AppCompatTextView textView18;

    @NonNull
    public final AppCompatTextView textView19;

    @NonNull
    public final AppCompatTextView textView20;

    /**
     * Arguments follow bind's lookup order, with imageView10 fourth, while the fields list it
     * first.
     */
    private ItemFragmentBenefitsBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatTextView textView17,
                                        @NonNull AppCompatTextView textView18,
                                        @NonNull AppCompatTextView textView19,
                                        @NonNull AppCompatImageView imageView10,
                                        @NonNull AppCompatTextView textView20) {
        this.rootView = rootView;
        this.imageView10 = imageView10;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFragmentBenefitsBinding bind(@NonNull View rootView) {
        // id tracks the view being fetched, so on a null result the throw below names that view;
        // for example, a missing textView19 stops the chain before imageView10 is tried.
        int id;
        id = ResourceIds.textView17;
        AppCompatTextView textView17 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView17 != null) {
            id = ResourceIds.textView18;
            AppCompatTextView textView18 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView18 != null) {
                id = ResourceIds.textView19;
                AppCompatTextView textView19 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (textView19 != null) {
                    id = ResourceIds.imageView10;
                    AppCompatImageView imageView10 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView10 != null) {
                        id = ResourceIds.textView20;
                        AppCompatTextView textView20 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView20 != null) {
                            // The root is cast to ConstraintLayout only here, after all five
                            // lookups succeed.
                            return new ItemFragmentBenefitsBinding((ConstraintLayout) rootView, textView17, textView18, textView19, imageView10, textView20);
                        }
                    }
                }
            }
        }
        // Converts the failing id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFragmentBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentBenefitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Attaches manually only on request, so bind always gets the item root; a true
        // attachToRoot needs a non-null parent.
        final View root = inflater.inflate(LayoutIds.item_fragment_benefits, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

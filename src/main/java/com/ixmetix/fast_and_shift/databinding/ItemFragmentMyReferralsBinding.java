/*
 * Holds typed references to the views of the item_fragment_my_referrals layout. The inflate
 * overloads build the layout and hand its root to bind. bind finds three required children by id
 * and then casts the root, storing it both as rootView and as contentLayout. A missing child
 * raises an exception naming the first id not found.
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
 * Модель ViewBinding для элемента фрагмента Рефералы
 *
 * <p>item_fragment_my_referrals</p>
 */
public final class ItemFragmentMyReferralsBinding implements ViewBinding {
    /**
     * Same reference as contentLayout; both come from the one root view cast in bind.
     */
    @NonNull
    private final FSConstraintLayout rootView;

    @NonNull
    public final FSConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView imageView7;

    @NonNull
    public final AppCompatTextView textView21;

    @NonNull
    public final AppCompatTextView textView22;

    private ItemFragmentMyReferralsBinding(@NonNull FSConstraintLayout rootView,
                                           @NonNull AppCompatImageView imageView7,
                                           @NonNull AppCompatTextView textView21,
                                           @NonNull AppCompatTextView textView22,
                                           @NonNull FSConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView7 = imageView7;
        this.textView21 = textView21;
        this.textView22 = textView22;
    }

    @NonNull
    @Override
    public FSConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFragmentMyReferralsBinding bind(@NonNull View rootView) {
        // Lookups run in the order imageView7, textView21, textView22. id is left at the first one
        // that returns null, so the message names it.
        int id;
        id = ResourceIds.imageView7;
        AppCompatImageView imageView7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView7 != null) {
            id = ResourceIds.textView21;
            AppCompatTextView textView21 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView21 != null) {
                id = ResourceIds.textView22;
                AppCompatTextView textView22 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (textView22 != null) {
                    // contentLayout is the root itself. The cast runs only after the three
                    // children are found, and a root of another type throws ClassCastException
                    // here.
                    final FSConstraintLayout contentLayout = (FSConstraintLayout) rootView;
                    return new ItemFragmentMyReferralsBinding((FSConstraintLayout) rootView, imageView7, textView21, textView22, contentLayout);
                }
            }
        }
        // Resolves the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFragmentMyReferralsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentMyReferralsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates unattached and adds the root to the parent only when asked, which needs a
        // non-null parent, so bind always receives the item root.
        final View root = inflater.inflate(LayoutIds.item_fragment_my_referrals, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

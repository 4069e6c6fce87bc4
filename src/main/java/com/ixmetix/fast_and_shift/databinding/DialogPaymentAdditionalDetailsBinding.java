/*
 * Binds the dialog_payment_additional_details layout to two public fields, a LinearLayoutCompat
 * container and a text view, under a LinearLayoutCompat root. inflate creates the view detached,
 * optionally adds it to a parent, and relies on bind, which throws naming the first of the two IDs
 * it cannot find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPaymentAdditionalDetailsBinding implements ViewBinding {
    /**
     * The root passed to bind; it is distinct from detailsContainer, which is a child found by its
     * own ID.
     */
    private final LinearLayoutCompat rootView;

    public final LinearLayoutCompat detailsContainer;

    public final AppCompatTextView detailsText;

    private DialogPaymentAdditionalDetailsBinding(final LinearLayoutCompat rootView,
            final LinearLayoutCompat detailsContainer, final AppCompatTextView detailsText) {
        this.rootView = rootView;
        this.detailsContainer = detailsContainer;
        this.detailsText = detailsText;
    }

    @NonNull
    public static DialogPaymentAdditionalDetailsBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = ResourceIds.details_container;
            final LinearLayoutCompat detailsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer != null) {
                // detailsText is the child whose ID is title_text.
                id = ResourceIds.title_text;
                final AppCompatTextView detailsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (detailsText != null) {
                    return new DialogPaymentAdditionalDetailsBinding(
                            (LinearLayoutCompat) rootView, detailsContainer, detailsText);
                }
            }
        }
        // id holds details_container if the container was missing, or title_text if only the text
        // was.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static DialogPaymentAdditionalDetailsBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // The view is inflated detached and added to parent only when attached is true, so a null
        // parent is allowed only with attached false.
        final View view = inflater.inflate(LayoutIds.dialog_payment_additional_details, parent, false);
        if (attached) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPaymentAdditionalDetailsBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}

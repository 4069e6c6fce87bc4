/*
 * Binds the views of the dialog_not_trusted_no_email layout to typed public fields, so callers
 * reach its six child views without further lookups. The two-argument inflate inflates the layout
 * without attaching it, adds it to the parent only on request and passes it to bind; the
 * one-argument form does the same with no parent. bind looks each required child up by resource ID
 * in a fixed order and either builds the binding or throws, naming the first ID it could not find.
 * The root view must be a LinearLayoutCompat, because bind casts it to that type.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogNotTrustedNoEmailBinding implements ViewBinding {
    /**
     * Root of the bound layout, handed out by getRoot; it is the same view passed to bind, cast to
     * LinearLayoutCompat.
     */
    private final LinearLayoutCompat rootView;

    public final LottieAnimationView animationView;

    public final AppCompatButton actionButton;

    /**
     * titleText is the child found under header_text and footerText the one found under
     * title_text, so field names and resource IDs do not match one to one.
     */
    public final AppCompatTextView detailText, footerText, messageText, titleText;

    private DialogNotTrustedNoEmailBinding(final LinearLayoutCompat rootView,
            final AppCompatTextView titleText, final LottieAnimationView animationView,
            final AppCompatTextView messageText, final AppCompatButton actionButton,
            final AppCompatTextView detailText, final AppCompatTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.animationView = animationView;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @NonNull
    public static DialogNotTrustedNoEmailBinding bind(@NonNull final View rootView) {
        // Tracks the ID being looked up; a null result skips the rest of the nested checks and
        // leaves id on that ID for the error message after the block.
        int id;
        missingId: {
            id = ResourceIds.header_text;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.animation_view;
                final LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                if (animationView != null) {
                    id = ResourceIds.message_text;
                    final AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        // actionButton is the child whose ID is cancel_button.
                        id = ResourceIds.cancel_button;
                        final AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (actionButton != null) {
                            id = ResourceIds.detail_text;
                            final AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                id = ResourceIds.title_text;
                                final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                    return new DialogNotTrustedNoEmailBinding(
                                            (LinearLayoutCompat) rootView, titleText, animationView,
                                            messageText, actionButton, detailText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if, say, the message text is absent, id still
        // equals message_text and the exception text ends with that resource's full name.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static DialogNotTrustedNoEmailBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent, final boolean attached) {
        // attachToRoot is false, so the parent, when given, only supplies layout parameters; the
        // view is added by hand below, and parent must be non-null when attached is true.
        final View view = inflater.inflate(LayoutIds.dialog_not_trusted_no_email, parent, false);
        if (attached) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogNotTrustedNoEmailBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}

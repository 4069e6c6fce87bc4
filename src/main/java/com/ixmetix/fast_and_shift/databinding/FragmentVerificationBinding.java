/*
 * Holds typed references to the views of the verification layout, so callers need no findViewById
 * calls. A caller gets an instance from inflate, which inflates LayoutIds.fragmentVerification and
 * then calls bind, or by calling bind on a view tree it already has. bind looks up each required
 * child by id in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException that names that id. The root is cast to ConstraintLayout, and the included
 * loading layout is wrapped in its own LoadingViewBinding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVerificationBinding implements ViewBinding {
    /**
     * Private, and reachable only through getRoot, which fulfils the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final TextView label;

    /**
     * Nested binding that LoadingViewBinding.bind builds from the view found under
     * ResourceIds.loadingView.
     */
    @NonNull
    public final LoadingViewBinding loadingLayout;

    @NonNull
    public final PinView pin;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final AppCompatTextView timerText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final AppCompatTextView resendButton;

    /**
     * Parameters follow bind's lookup order, not field order: messageText fills subtitle and
     * submitText fills resendButton. Several parameters share a type, so two swapped arguments
     * would still compile but bind the wrong views.
     */
    private FragmentVerificationBinding(@NonNull final ConstraintLayout root,
            @NonNull final FSAppBar appBar, @NonNull final TextView label,
            @NonNull final LoadingViewBinding loadingView, @NonNull final PinView pinView,
            @NonNull final TextView messageText, @NonNull final AppCompatTextView timerText,
            @NonNull final TextView phoneText, @NonNull final AppCompatTextView submitText) {
        this.root = root;
        this.appBar = appBar;
        this.label = label;
        this.loadingLayout = loadingView;
        this.pin = pinView;
        this.subtitle = messageText;
        this.timerText = timerText;
        this.phoneText = phoneText;
        this.resendButton = submitText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentVerificationBinding bind(@NonNull final View rootView) {
        // Declared outside the block so that, after a break, it still holds the id whose lookup
        // failed.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId: {
            id = ResourceIds.appBar;
            final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = ResourceIds.label;
            final TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) break missingId;
            id = ResourceIds.loadingView;
            // The included layout is fetched as a plain View and wrapped only once it is known to
            // be non-null.
            final View loadingViewView = ViewBindings.findChildViewById(rootView, id);
            if (loadingViewView == null) break missingId;
            final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);
            id = ResourceIds.pinView;
            final PinView pinView = (PinView) ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) break missingId;
            id = ResourceIds.messageText;
            final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = ResourceIds.timerText;
            final AppCompatTextView timerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) break missingId;
            id = ResourceIds.phoneText;
            final TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) break missingId;
            // The view with id footerText is the one stored as resendButton.
            id = ResourceIds.footerText;
            final AppCompatTextView submitText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) break missingId;
            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new FragmentVerificationBinding((ConstraintLayout) rootView, appBar, label, loadingView, pinView, messageText, timerText, phoneText, submitText);
        }
        // For example, if appBar and label are found but loadingView is not, id still equals
        // ResourceIds.loadingView and the message names that resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentVerificationBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVerificationBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent. It also makes inflate return the inflated root rather than the parent, which is
        // the view bind needs.
        final View root = inflater.inflate(LayoutIds.fragmentVerification, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

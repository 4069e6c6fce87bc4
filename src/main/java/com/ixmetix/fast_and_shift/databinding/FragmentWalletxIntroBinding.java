/*
 * Binds the views of the wallet intro layout into public final fields. inflate turns
 * LayoutIds.fragmentWalletxIntro into a view tree and hands its root to bind; bind can also be
 * called directly on an existing tree. After the app bar, each required child is looked up by id
 * under the root: first the title and animation, then the buttons and texts. The first missing one
 * ends the lookup with a NullPointerException that names its resource. Every field is a direct
 * view, with no nested binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWalletxIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final AppCompatButton primaryBtn;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatButton secondaryBtn;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Lottie player found under ResourceIds.animationView; the binding only holds it and starts no
     * animation itself.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments follow bind's lookup order, not field order. The two buttons share the
     * AppCompatButton type, and titleText, descriptionText, hintText and footerText are all
     * AppCompatTextView. Swapping two arguments of the same type would therefore compile and
     * silently bind the wrong view.
     */
    private FragmentWalletxIntroBinding(@NonNull final ConstraintLayout root,
            @NonNull final FSAppBar appBar, @NonNull final AppCompatTextView titleText,
            @NonNull final LottieAnimationView animationView,
            @NonNull final AppCompatButton primaryButton,
            @NonNull final AppCompatTextView descriptionText,
            @NonNull final AppCompatButton secondaryButton,
            @NonNull final AppCompatTextView hintText,
            @NonNull final AppCompatTextView footerText) {
        this.root = root;
        this.appBar = appBar;
        this.primaryBtn = primaryButton;
        this.footerText = footerText;
        this.secondaryBtn = secondaryButton;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.animationView = animationView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentWalletxIntroBinding bind(@NonNull final View rootView) {
        // Holds the id of the lookup in progress, so the code after the block can report which one
        // failed.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId: {
            id = ResourceIds.appBar;
            final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = ResourceIds.introTitleText;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = ResourceIds.animationView;
            final LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) break missingId;
            id = ResourceIds.primaryButton;
            // If a view has this id but another type, the cast throws ClassCastException instead
            // of breaking to the missing-view path.
            final AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            id = ResourceIds.descriptionText;
            final AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = ResourceIds.secondaryButton;
            final AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            id = ResourceIds.hintText;
            final AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = ResourceIds.footerText;
            final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;
            // Reached only when all eight lookups succeed; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new FragmentWalletxIntroBinding((ConstraintLayout) rootView, appBar, titleText, animationView, primaryButton, descriptionText, secondaryButton, hintText, footerText);
        }
        // Runs only after a break, so id names the first missing view. For example, it is
        // ResourceIds.hintText when every view before it was found.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentWalletxIntroBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletxIntroBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The view is never attached during inflation, so the returned view is always the layout
        // root, while a non-null parent still supplies layout params.
        final View root = inflater.inflate(LayoutIds.fragmentWalletxIntro, parent, false);
        // A null parent with attachToParent set to true ends in a NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Gives the wallet setup screen typed access to its views, including a nested binding for an
 * included loading layout. inflate builds LayoutIds.fragmentWalletxSetup and passes its root to
 * bind. bind finds each required view by id beneath the root and constructs the binding only when
 * all nine lookups succeed. The first missing id stops the lookup and is reported by resource name
 * in a NullPointerException. The loading layout is bound separately, through
 * LoadingViewBinding.bind, as soon as its root view is found.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWalletxSetupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final AppCompatButton primaryBtn;

    /**
     * Image found under ResourceIds.iconImage.
     */
    @NonNull
    public final AppCompatImageView keyboardAction;

    @NonNull
    public final AppCompatEditText inputField;

    /**
     * Filled from the text view whose id is ResourceIds.footerText.
     */
    @NonNull
    public final AppCompatTextView infoMessage;

    /**
     * Shares the ConstraintLayout type with root but is a separate child found under
     * ResourceIds.inputLayout, so the two constructor arguments must not be swapped.
     */
    @NonNull
    public final ConstraintLayout inputTextContainer;

    /**
     * Nested binding for the included layout found under ResourceIds.loadingView.
     */
    @NonNull
    public final LoadingViewBinding loadingView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Parameters follow bind's lookup order, not field order. iconImage fills keyboardAction,
     * continueButton fills primaryBtn, hintText fills infoMessage and inputLayout fills
     * inputTextContainer.
     */
    private FragmentWalletxSetupBinding(@NonNull final ConstraintLayout root,
            @NonNull final FSAppBar appBar, @NonNull final LoadingViewBinding loadingView,
            @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatEditText inputField,
            @NonNull final ConstraintLayout inputLayout,
            @NonNull final AppCompatImageView iconImage,
            @NonNull final LottieAnimationView animationView,
            @NonNull final AppCompatButton continueButton,
            @NonNull final AppCompatTextView hintText) {
        this.root = root;
        this.appBar = appBar;
        this.primaryBtn = continueButton;
        this.keyboardAction = iconImage;
        this.inputField = inputField;
        this.infoMessage = hintText;
        this.inputTextContainer = inputLayout;
        this.loadingView = loadingView;
        this.animationView = animationView;
        this.title = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentWalletxSetupBinding bind(@NonNull final View rootView) {
        // Kept outside the labelled block so it survives a break and still names the failed
        // lookup.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId: {
            id = ResourceIds.appBar;
            final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = ResourceIds.loadingView;
            // Fetched as a plain View because only the included layout's root is needed here.
            final View loadingViewView = ViewBindings.findChildViewById(rootView, id);
            if (loadingViewView == null) break missingId;
            // Called only after the null check above, so LoadingViewBinding.bind never receives
            // null from this method.
            final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);
            id = ResourceIds.setupTitleText;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = ResourceIds.inputField;
            final AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;
            id = ResourceIds.inputLayout;
            // A view with this id that is not a ConstraintLayout fails the cast with
            // ClassCastException instead of reaching the missing-view error.
            final ConstraintLayout inputLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;
            id = ResourceIds.iconImage;
            final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = ResourceIds.animationView;
            final LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) break missingId;
            id = ResourceIds.primaryButton;
            final AppCompatButton continueButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingId;
            id = ResourceIds.footerText;
            // The footerText id fills the hintText argument, which the constructor stores as
            // infoMessage.
            final AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new FragmentWalletxSetupBinding((ConstraintLayout) rootView, appBar, loadingView, titleText, inputField, inputLayout, iconImage, animationView, continueButton, hintText);
        }
        // Reached only through a break. For example, when the app bar, loading view, title and
        // input field exist but inputLayout does not, id equals ResourceIds.inputLayout and the
        // message names it.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentWalletxSetupBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so no container supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletxSetupBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Never attaches during inflation, so the call returns the layout root that bind expects.
        final View root = inflater.inflate(LayoutIds.fragmentWalletxSetup, parent, false);
        // Requires a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

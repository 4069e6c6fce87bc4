/*
 * Gives typed access to the views of the selfie screen layout. inflate builds the tree from
 * LayoutIds.fragmentTakeSelfie and passes it to bind. bind finds each of thirteen required
 * children by id, casts each to its widget type and wraps the included loading layout in its own
 * binding. The results go to the private constructor by position. The root must be a
 * ConstraintLayout. If any lookup comes back empty, bind throws with that view's resource name
 * instead of returning a partly filled binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTakeSelfieBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FSAppBar appBar;

    public final AppCompatCheckBox agreeCheckBox;

    /**
     * Filled from the view with id ResourceIds.submitButton.
     */
    public final AppCompatButton continueButton;

    public final AppCompatImageView selfieImage;

    public final AppCompatTextView instructionText;

    public final AppCompatImageView overlayImage;

    public final AppCompatImageView frameImage;

    public final LoadingViewBinding loadingView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView hintText;

    /**
     * Filled from the view with id ResourceIds.labelText.
     */
    public final AppCompatTextView privacyPolicy;

    public final AppCompatTextView errorText;

    /**
     * Arguments map to fields by position, not by name: submitButton fills continueButton and
     * labelText fills privacyPolicy. Six parameters share the type AppCompatTextView and three
     * share AppCompatImageView, so a reordered call in bind would compile yet swap views.
     */
    private FragmentTakeSelfieBinding(ConstraintLayout rootView, FSAppBar appBar,
            AppCompatCheckBox agreeCheckBox, AppCompatButton submitButton,
            AppCompatImageView selfieImage, AppCompatTextView instructionText,
            AppCompatImageView overlayImage, AppCompatImageView frameImage,
            LoadingViewBinding loadingView, AppCompatTextView titleText,
            AppCompatTextView subtitleText, AppCompatTextView hintText,
            AppCompatTextView labelText, AppCompatTextView errorText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.agreeCheckBox = agreeCheckBox;
        this.continueButton = submitButton;
        this.selfieImage = selfieImage;
        this.instructionText = instructionText;
        this.overlayImage = overlayImage;
        this.frameImage = frameImage;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.privacyPolicy = labelText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTakeSelfieBinding bind(@NonNull View rootView) {
        // i is updated before every lookup, so on failure it holds the id that could not be found
        // and the error path can report it.
        int i;
        // Every failed check breaks out of this block to the throw below. The return at the end
        // runs only when all thirteen lookups succeed, and the first missing id in this order is
        // the one reported.
        missingId: {
            i = ResourceIds.appBar;
            // The cast assumes the layout declares this id on an FSAppBar. A view of another type
            // here throws ClassCastException rather than the missing-view error.
            FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, i);
            if (appBar == null) {
                break missingId;
            }

            i = ResourceIds.agreeCheckBox;
            AppCompatCheckBox agreeCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, i);
            if (agreeCheckBox == null) {
                break missingId;
            }

            i = ResourceIds.submitButton;
            AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
            if (submitButton == null) {
                break missingId;
            }

            i = ResourceIds.selfieImage;
            AppCompatImageView selfieImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (selfieImage == null) {
                break missingId;
            }

            i = ResourceIds.instructionText;
            AppCompatTextView instructionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (instructionText == null) {
                break missingId;
            }

            i = ResourceIds.overlayImage;
            AppCompatImageView overlayImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (overlayImage == null) {
                break missingId;
            }

            i = ResourceIds.frameImage;
            AppCompatImageView frameImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (frameImage == null) {
                break missingId;
            }

            i = ResourceIds.loadingView;
            // The loading view is looked up as a plain View because it is the root of an included
            // layout. The next line wraps it in LoadingViewBinding so its own children are
            // reachable through loadingView.
            View loadingViewView = ViewBindings.findChildViewById(rootView, i);
            if (loadingViewView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

            i = ResourceIds.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (titleText == null) {
                break missingId;
            }

            i = ResourceIds.subtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (subtitleText == null) {
                break missingId;
            }

            i = ResourceIds.hintText;
            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (hintText == null) {
                break missingId;
            }

            i = ResourceIds.labelText;
            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (labelText == null) {
                break missingId;
            }

            i = ResourceIds.errorText;
            AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (errorText == null) {
                break missingId;
            }

            // The root is cast only here, after every child is found. A missing child is therefore
            // reported before a wrong root type would be.
            return new FragmentTakeSelfieBinding((ConstraintLayout) rootView, appBar, agreeCheckBox,
                    submitButton, selfieImage, instructionText, overlayImage, frameImage, loadingView,
                    titleText, subtitleText, hintText, labelText, errorText);
        }
        // Resolves the numeric id to its resource name for the exception text. For example, when
        // the checkbox is absent the message ends with the name behind ResourceIds.agreeCheckBox.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentTakeSelfieBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    public static FragmentTakeSelfieBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The parent is passed only so the inflater can build layout params for it; attachToRoot
        // is forced to false so the inflated view, not the parent, is returned and bound.
        View rootView = inflater.inflate(LayoutIds.fragmentTakeSelfie, root, false);
        // A null root with attachToRoot true reaches addView on null.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}

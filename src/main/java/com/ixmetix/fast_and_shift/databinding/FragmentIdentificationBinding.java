/*
 * Binds the layout LayoutIds.fragmentIdentification to typed view references. inflate builds the
 * view tree and passes its root to bind. bind finds each required child by its ResourceIds entry,
 * casts it, and throws a NullPointerException naming the first absent ID. The child under
 * ResourceIds.loadingView is wrapped in LoadingViewBinding, and the root itself is cast to
 * ConstraintLayout without a lookup.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentIdentificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Cast to the custom FSAppBar type from the child under ResourceIds.appBar.
     */
    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final LoadingViewBinding loadingView;

    /**
     * Holds the button under ResourceIds.nextButton.
     */
    @NonNull
    public final AppCompatButton continueButton;

    /**
     * Looked up by its own ID; the two option buttons are separate fields and are not read through
     * this group.
     */
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Holds the text view under ResourceIds.identificationTitleText.
     */
    public final AppCompatTextView titleText;

    /**
     * Holds the text view under ResourceIds.identificationDescriptionText.
     */
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatRadioButton optionFirst;

    @NonNull
    public final AppCompatRadioButton optionSecond;

    /**
     * Stores references only; nextButton is stored as continueButton, and the other parameters
     * keep their names.
     */
    private FragmentIdentificationBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FSAppBar appBar,
            @NonNull AppCompatButton nextButton,
            @NonNull LoadingViewBinding loadingView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull AppCompatRadioButton optionFirst,
            @NonNull AppCompatRadioButton optionSecond,
            @NonNull RadioGroup optionGroup
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.continueButton = nextButton;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.optionGroup = optionGroup;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdentificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the layout's own root comes back, with LayoutParams built from
        // parent when one is given.
        View root = inflater.inflate(LayoutIds.fragmentIdentification, parent, false);
        if (attachToParent) {
            // parent must be non-null here. Attaching after inflation means bind still receives
            // the layout root rather than the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdentificationBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.appBar;
        FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.nextButton;
        AppCompatButton nextButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.loadingView;
        View loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // LoadingViewBinding.bind runs only after the null check, so it always gets a found view.
        LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loadingView);

        id = ResourceIds.identificationTitleText;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.identificationDescriptionText;
        AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.optionFirst;
        AppCompatRadioButton optionFirst = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
        if (optionFirst == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.optionSecond;
        AppCompatRadioButton optionSecond = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
        if (optionSecond == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.optionGroup;
        RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
        if (optionGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
        // fails here with ClassCastException, after every child was already found.
        return new FragmentIdentificationBinding(
                (ConstraintLayout) view,
                appBar,
                nextButton,
                loadingBinding,
                titleText,
                descriptionText,
                optionFirst,
                optionSecond,
                optionGroup
        );
    }
}

/*
 * Binds the dialog_power_full_packages layout, under a ConstraintLayout root, to public fields for
 * a title, a subtitle, an action button and four rows built from icon, label and value views,
 * three of which also have a description. bind performs eighteen lookups in a fixed order and
 * returns a binding only when all succeed. The first null ends the chain, and the thrown message
 * names that ID. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * and pass it to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPowerFullPackagesBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Found under confirm_button; its lookup sits between label_two and value_two in bind.
     */
    public final AppCompatButton actionButton;

    /**
     * Only rows one to three have a description; row four has none in this binding.
     */
    public final AppCompatTextView descriptionOne, descriptionThree, descriptionTwo;

    /**
     * One icon per row; fields are declared alphabetically, not in row order.
     */
    public final AppCompatImageView iconFour, iconOne, iconThree, iconTwo;

    /**
     * Row labels, found under label_one through label_four.
     */
    public final AppCompatTextView labelFour, labelOne, labelThree, labelTwo;

    /**
     * titleText is found under packages_title and subtitleText under packages_subtitle.
     */
    public final AppCompatTextView subtitleText, titleText;

    /**
     * Row values; valueOne to valueThree come from value_one to value_three, while valueFour is
     * the child found under title_text.
     */
    public final AppCompatTextView valueFour, valueOne, valueThree, valueTwo;

    /**
     * Parameters follow bind's lookup order, with actionButton between labelTwo and valueTwo; most
     * share the AppCompatTextView type, so when changing this list keep bind's call in the same
     * order, as swapped text views would still compile.
     */
    private DialogPowerFullPackagesBinding(final ConstraintLayout rootView,
            final AppCompatTextView titleText, final AppCompatTextView subtitleText,
            final AppCompatImageView iconOne, final AppCompatTextView labelOne, final AppCompatTextView valueOne, final AppCompatTextView descriptionOne, final AppCompatImageView iconTwo, final AppCompatTextView labelTwo, final AppCompatButton actionButton, final AppCompatTextView valueTwo, final AppCompatTextView descriptionTwo, final AppCompatImageView iconThree, final AppCompatTextView labelThree, final AppCompatTextView valueThree, final AppCompatTextView descriptionThree, final AppCompatImageView iconFour, final AppCompatTextView labelFour, final AppCompatTextView valueFour) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconOne = iconOne;
        this.labelOne = labelOne;
        this.valueOne = valueOne;
        this.descriptionOne = descriptionOne;
        this.iconTwo = iconTwo;
        this.labelTwo = labelTwo;
        this.actionButton = actionButton;
        this.valueTwo = valueTwo;
        this.descriptionTwo = descriptionTwo;
        this.iconThree = iconThree;
        this.labelThree = labelThree;
        this.valueThree = valueThree;
        this.descriptionThree = descriptionThree;
        this.iconFour = iconFour;
        this.labelFour = labelFour;
        this.valueFour = valueFour;
    }

    @NonNull
    public static DialogPowerFullPackagesBinding bind(@NonNull final View rootView) {
        // Reassigned before each of the eighteen lookups; after a null result the nested ifs are
        // skipped and id keeps the ID that failed.
        int id;
        missingId: {
            // Header views come first, so a missing packages_title is reported even if other views
            // are missing too.
            id = ResourceIds.packages_title;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.packages_subtitle;
                final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // Row one is looked up as icon, label, value, description; rows two and three
                    // follow the same order, row two with the action button between its label and
                    // value, and row four has no description.
                    id = ResourceIds.icon_one;
                    final AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconOne != null) {
                        id = ResourceIds.label_one;
                        final AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelOne != null) {
                            id = ResourceIds.value_one;
                            final AppCompatTextView valueOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (valueOne != null) {
                                id = ResourceIds.description_one;
                                final AppCompatTextView descriptionOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (descriptionOne != null) {
                                    id = ResourceIds.icon_two;
                                    final AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconTwo != null) {
                                        id = ResourceIds.label_two;
                                        final AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (labelTwo != null) {
                                            // The action button is looked up mid-row, so if both
                                            // it and value_two are missing, confirm_button is the
                                            // ID reported.
                                            id = ResourceIds.confirm_button;
                                            final AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                            if (actionButton != null) {
                                                id = ResourceIds.value_two;
                                                final AppCompatTextView valueTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (valueTwo != null) {
                                                    id = ResourceIds.description_two;
                                                    final AppCompatTextView descriptionTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (descriptionTwo != null) {
                                                        // Row three mirrors row one: icon_three,
                                                        // label_three, value_three, description_three.
                                                        id = ResourceIds.icon_three;
                                                        final AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (iconThree != null) {
                                                            id = ResourceIds.label_three;
                                                            final AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (labelThree != null) {
                                                                id = ResourceIds.value_three;
                                                                final AppCompatTextView valueThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (valueThree != null) {
                                                                    id = ResourceIds.description_three;
                                                                    final AppCompatTextView descriptionThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (descriptionThree != null) {
                                                                        // Row four has no description lookup; its value
                                                                        // comes from title_text below.
                                                                        id = ResourceIds.icon_four;
                                                                        final AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (iconFour != null) {
                                                                            id = ResourceIds.label_four;
                                                                            final AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (labelFour != null) {
                                                                                // Last lookup; reaching the return below means every
                                                                                // one of the eighteen views is non-null.
                                                                                id = ResourceIds.title_text;
                                                                                final AppCompatTextView valueFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (valueFour != null) {
                                                                                    // The root is cast to ConstraintLayout here, so a
                                                                                    // layout with another root type fails with a
                                                                                    // ClassCastException even when every child exists.
                                                                                    return new DialogPowerFullPackagesBinding((ConstraintLayout) rootView, titleText, subtitleText, iconOne, labelOne, valueOne, descriptionOne, iconTwo, labelTwo, actionButton, valueTwo, descriptionTwo, iconThree, labelThree, valueThree, descriptionThree, iconFour, labelFour, valueFour);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; for example, if icon_three is absent, every later
        // lookup is skipped and the message ends with icon_three's full resource name.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static DialogPowerFullPackagesBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Inflated detached so inflate returns this layout's root; parent, if given, supplies
        // layout parameters, and must be non-null when attached is true because addView is called
        // on it.
        final View view = inflater.inflate(LayoutIds.dialog_power_full_packages, parent, false);
        if (attached) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPowerFullPackagesBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and attached false, so the layout is never added to a
        // container here.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the ConstraintLayout root, narrowing ViewBinding's View return type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

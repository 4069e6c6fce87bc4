/*
 * Binds a group detail item, a SwipeRevealLayout root with a header and a name input inside its
 * TextInputLayout. It also holds member and settings sections, a detail row with value, arrow and
 * summary, a loading container with a progress bar and status image, a labelled toggle switch and
 * a footer. inflate creates the item from its layout and passes it to bind. bind checks nineteen
 * required children strictly in sequence and stops at the first missing one with a
 * NullPointerException naming its id. The constructor copies every found view into a public final
 * field, and only bind calls it, so a binding never holds a null child. The root is stored as
 * rootView for getRoot and again as swipeLayout.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for item_group_detail.xml */
public final class ItemGroupDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot and set once in the constructor.
     */
    private final SwipeRevealLayout rootView;

    public final LinearLayout headerLayout;

    /**
     * Found under ResourceIds.detailTitleText.
     */
    public final AppCompatTextView titleText;

    /**
     * Found under ResourceIds.detailSubtitleText.
     */
    public final AppCompatTextView subtitleText;

    /**
     * Found under ResourceIds.nameField and checked before nameInputLayout.
     */
    public final TextInputEditText nameInput;

    public final TextInputLayout nameInputLayout;

    public final AppCompatTextView labelText;

    public final LinearLayoutCompat memberLayout;

    public final LinearLayoutCompat settingsLayout;

    public final ConstraintLayout detailLayout;

    public final AppCompatTextView valueText;

    public final AppCompatImageView arrowImage;

    public final AppCompatTextView summaryText;

    public final FrameLayout loadingContainer;

    public final ProgressBar progressBar;

    public final AppCompatImageView statusImage;

    public final ConstraintLayout toggleLayout;

    public final AppCompatTextView toggleLabel;

    public final SwitchMaterial toggleSwitch;

    /**
     * Found under ResourceIds.detailFooterText; it is the last child bind checks.
     */
    public final AppCompatTextView footerText;

    /**
     * Same object as rootView; both are the root passed to bind.
     */
    public final SwipeRevealLayout swipeLayout;

    /**
     * Arguments arrive in the order bind finds the children, with the root both first and last;
     * bind passes the same SwipeRevealLayout in both positions.
     */
    private ItemGroupDetailBinding(SwipeRevealLayout rootView, LinearLayout headerLayout,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            TextInputEditText nameInput, TextInputLayout nameInputLayout,
            AppCompatTextView labelText, LinearLayoutCompat memberLayout,
            LinearLayoutCompat settingsLayout, ConstraintLayout detailLayout,
            AppCompatTextView valueText, AppCompatImageView arrowImage,
            AppCompatTextView summaryText, FrameLayout loadingContainer, ProgressBar progressBar,
            AppCompatImageView statusImage, ConstraintLayout toggleLayout,
            AppCompatTextView toggleLabel, SwitchMaterial toggleSwitch, AppCompatTextView footerText,
            SwipeRevealLayout swipeLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameInput = nameInput;
        this.nameInputLayout = nameInputLayout;
        this.labelText = labelText;
        this.memberLayout = memberLayout;
        this.settingsLayout = settingsLayout;
        this.detailLayout = detailLayout;
        this.valueText = valueText;
        this.arrowImage = arrowImage;
        this.summaryText = summaryText;
        this.loadingContainer = loadingContainer;
        this.progressBar = progressBar;
        this.statusImage = statusImage;
        this.toggleLayout = toggleLayout;
        this.toggleLabel = toggleLabel;
        this.toggleSwitch = toggleSwitch;
        this.footerText = footerText;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public SwipeRevealLayout getRoot() {
        // Declared with the SwipeRevealLayout type rather than View, so callers can use it as that
        // class without a cast.
        return rootView;
    }

    @NonNull
    public static ItemGroupDetailBinding bind(@NonNull View root) {
        // sourceId is reassigned before each of the nineteen lookups, so a failed check drops out
        // of every nested if with the failing id still in sourceId. For example, if the first
        // eight views exist but detailLayout does not, the message names ResourceIds.detailLayout
        // and the remaining ten lookups are skipped.
        int sourceId = ResourceIds.headerLayout;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, sourceId);
        if (headerLayout != null) {
            sourceId = ResourceIds.detailTitleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
            if (titleText != null) {
                sourceId = ResourceIds.detailSubtitleText;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                if (subtitleText != null) {
                    sourceId = ResourceIds.nameField;
                    // The lookup targets ResourceIds.nameField and casts to TextInputEditText; a
                    // view of another class under that id throws ClassCastException rather than
                    // the missing-view error.
                    TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(root, sourceId);
                    if (nameInput != null) {
                        sourceId = ResourceIds.nameInputLayout;
                        TextInputLayout nameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, sourceId);
                        if (nameInputLayout != null) {
                            sourceId = ResourceIds.labelText;
                            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                            if (labelText != null) {
                                sourceId = ResourceIds.memberLayout;
                                LinearLayoutCompat memberLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, sourceId);
                                if (memberLayout != null) {
                                    sourceId = ResourceIds.settingsLayout;
                                    LinearLayoutCompat settingsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, sourceId);
                                    if (settingsLayout != null) {
                                        sourceId = ResourceIds.detailLayout;
                                        ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, sourceId);
                                        if (detailLayout != null) {
                                            sourceId = ResourceIds.valueText;
                                            AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                                            if (valueText != null) {
                                                sourceId = ResourceIds.arrowImage;
                                                AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
                                                if (arrowImage != null) {
                                                    sourceId = ResourceIds.summaryText;
                                                    AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                                                    if (summaryText != null) {
                                                        // Both the loading container and the progress bar
                                                        // are required, so a layout that lacks either one
                                                        // fails binding even when every other child is
                                                        // present.
                                                        sourceId = ResourceIds.loadingContainer;
                                                        FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(root, sourceId);
                                                        if (loadingContainer != null) {
                                                            sourceId = ResourceIds.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, sourceId);
                                                            if (progressBar != null) {
                                                                sourceId = ResourceIds.statusImage;
                                                                AppCompatImageView statusImage = (AppCompatImageView) ViewBindings.findChildViewById(root, sourceId);
                                                                if (statusImage != null) {
                                                                    sourceId = ResourceIds.toggleLayout;
                                                                    ConstraintLayout toggleLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, sourceId);
                                                                    if (toggleLayout != null) {
                                                                        sourceId = ResourceIds.toggleLabel;
                                                                        AppCompatTextView toggleLabel = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                                                                        if (toggleLabel != null) {
                                                                            sourceId = ResourceIds.toggleSwitch;
                                                                            // A view under ResourceIds.toggleSwitch has to be a
                                                                            // SwitchMaterial; any other class throws
                                                                            // ClassCastException at this cast.
                                                                            SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(root, sourceId);
                                                                            if (toggleSwitch != null) {
                                                                                sourceId = ResourceIds.detailFooterText;
                                                                                AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(root, sourceId);
                                                                                if (footerText != null) {
                                                                                    // The root cast happens only after all nineteen
                                                                                    // children were found, so a root that is not a
                                                                                    // SwipeRevealLayout surfaces as ClassCastException,
                                                                                    // never as a missing-view message.
                                                                                    SwipeRevealLayout swipeLayout = (SwipeRevealLayout) root;
                                                                                    return new ItemGroupDetailBinding(swipeLayout, headerLayout, titleText, subtitleText, nameInput, nameInputLayout, labelText, memberLayout, settingsLayout, detailLayout, valueText, arrowImage, summaryText, loadingContainer, progressBar, statusImage, toggleLayout, toggleLabel, toggleSwitch, footerText, swipeLayout);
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
        // Reached only from a failed null check; getResourceName converts the stored numeric id
        // into the resource name of the first missing view.
        String resourceName = root.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the item is created standalone.
        return inflate(inflater, null, false);
    }

    public static ItemGroupDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params and bind receives the
        // inflated root itself rather than the parent.
        View inflatedView = inflater.inflate(LayoutIds.item_group_detail, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }
}

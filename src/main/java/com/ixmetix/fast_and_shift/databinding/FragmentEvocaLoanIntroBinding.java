/*
 * Gives the loan intro screen field access to the views of its inflated layout. Both inflate
 * methods inflate the layout and pass its root to bind. bind finds nineteen required children by
 * id one after another, builds a nested LoadingViewBinding for the included loading view, and then
 * constructs the binding. The first missing child ends the search with a NullPointerException
 * naming its id, so a returned binding never holds a null view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All nineteen public view fields and the root are final and set once by the private constructor.
 * Screen code can read them but can obtain a binding only through bind or inflate.
 */
public final class FragmentEvocaLoanIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FSAppBar appBar;

    /**
     * Holds the image found under ResourceIds.headerImage.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * A nested binding built by LoadingViewBinding.bind from the view found under
     * ResourceIds.loadingView; the loading layout's children are reached through it.
     */
    @NonNull
    public final LoadingViewBinding loadingView;

    @NonNull
    public final LinearLayoutCompat contentRow;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayoutCompat bodyRow;

    @NonNull
    public final AppCompatTextView bodyText;

    /**
     * Holds the text found under ResourceIds.bodyCaptionText.
     */
    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Holds the row found under ResourceIds.listRow, which the constructor receives as listRow.
     */
    @NonNull
    public final LinearLayoutCompat termsLayout;

    @NonNull
    public final AppCompatTextView itemTitleText;

    /**
     * Holds the text found under ResourceIds.detailText; the confirm-percent binding stores the
     * same constant as feeText.
     */
    @NonNull
    public final AppCompatTextView itemBodyText;

    /**
     * Holds the row found under ResourceIds.detailRow.
     */
    @NonNull
    public final LinearLayoutCompat itemRow;

    /**
     * Holds the text found under ResourceIds.detailValueText.
     */
    @NonNull
    public final AppCompatTextView itemValueText;

    @NonNull
    public final AppCompatTextView itemNoteText;

    @NonNull
    public final LinearLayoutCompat footerRow;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Holds the button found under ResourceIds.actionButton, which the constructor receives as
     * continueButton.
     */
    @NonNull
    public final AppCompatButton nextBtn;

    /**
     * Holds the row found under ResourceIds.bottomRow.
     */
    @NonNull
    public final LinearLayoutCompat buttonRow;

    /**
     * Holds the text found under ResourceIds.bottomText.
     */
    @NonNull
    public final AppCompatTextView linkText;

    /**
     * Only stores its arguments; listRow becomes termsLayout and continueButton becomes nextBtn.
     * Neighbouring parameters often share a type, so a reorder here or in bind must be matched on
     * both sides or views end up in the wrong fields without a compile error.
     */
    private FragmentEvocaLoanIntroBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FSAppBar appBar,
            @NonNull AppCompatImageView iconImage,
            @NonNull LoadingViewBinding loadingView,
            @NonNull LinearLayoutCompat contentRow,
            @NonNull AppCompatTextView titleText,
            @NonNull LinearLayoutCompat bodyRow,
            @NonNull AppCompatTextView bodyText,
            @NonNull AppCompatTextView captionText,
            @NonNull LinearLayoutCompat listRow,
            @NonNull AppCompatTextView itemTitleText,
            @NonNull AppCompatTextView itemBodyText,
            @NonNull LinearLayoutCompat itemRow,
            @NonNull AppCompatTextView itemValueText,
            @NonNull AppCompatTextView itemNoteText,
            @NonNull LinearLayoutCompat footerRow,
            @NonNull AppCompatTextView footerText,
            @NonNull AppCompatButton continueButton,
            @NonNull LinearLayoutCompat buttonRow,
            @NonNull AppCompatTextView linkText
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.iconImage = iconImage;
        this.loadingView = loadingView;
        this.contentRow = contentRow;
        this.titleText = titleText;
        this.bodyRow = bodyRow;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.termsLayout = listRow;
        this.itemTitleText = itemTitleText;
        this.itemBodyText = itemBodyText;
        this.itemRow = itemRow;
        this.itemValueText = itemValueText;
        this.itemNoteText = itemNoteText;
        this.footerRow = footerRow;
        this.footerText = footerText;
        this.nextBtn = continueButton;
        this.buttonRow = buttonRow;
        this.linkText = linkText;
    }

    /**
     * Returns the view bind received, already cast to ConstraintLayout; after inflate it is the
     * inflated layout root, whether or not it was attached.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must place getRoot() into a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentEvocaLoanIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false, so the layout root, not the parent, comes back and
     * reaches bind. A non-null parent still supplies that root's layout params.
     */
    @NonNull
    public static FragmentEvocaLoanIntroBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds.loanIntroLayout, parent, false);
        // The view is attached by hand before binding, so a failure in bind leaves it already in
        // parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup searches the descendants of view through ViewBindings.findChildViewById and
     * casts the result. A wrong widget class for a found id throws ClassCastException, while a
     * missing id falls through to the throw at the end.
     */
    @NonNull
    public static FragmentEvocaLoanIntroBinding bind(@NonNull View view) {
        // viewId keeps the id of the last looked-up child, so a missing one can be named in the error
        int viewId;
        // The lookup order only decides which id is reported when more than one is missing.
        viewId = ResourceIds.appBar;
        FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, viewId);
        if (appBar != null) {
            viewId = ResourceIds.headerImage;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
            if (iconImage != null) {
                viewId = ResourceIds.loadingView;
                // Kept as a plain View because LoadingViewBinding.bind binds its children; that
                // call runs before any later lookup.
                View loadingViewView = ViewBindings.findChildViewById(view, viewId);
                if (loadingViewView != null) {
                    LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);
                    viewId = ResourceIds.contentRow;
                    LinearLayoutCompat contentRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                    if (contentRow != null) {
                        viewId = ResourceIds.titleText;
                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                        if (titleText != null) {
                            viewId = ResourceIds.bodyRow;
                            LinearLayoutCompat bodyRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                            if (bodyRow != null) {
                                viewId = ResourceIds.bodyText;
                                AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                if (bodyText != null) {
                                    viewId = ResourceIds.bodyCaptionText;
                                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                    if (captionText != null) {
                                        viewId = ResourceIds.listRow;
                                        LinearLayoutCompat listRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                        if (listRow != null) {
                                            viewId = ResourceIds.itemTitleText;
                                            AppCompatTextView itemTitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                            if (itemTitleText != null) {
                                                // The constants detailText, detailRow and
                                                // detailValueText feed itemBodyText, itemRow and
                                                // itemValueText.
                                                viewId = ResourceIds.detailText;
                                                AppCompatTextView itemBodyText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                if (itemBodyText != null) {
                                                    viewId = ResourceIds.detailRow;
                                                    LinearLayoutCompat itemRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                    if (itemRow != null) {
                                                        viewId = ResourceIds.detailValueText;
                                                        AppCompatTextView itemValueText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                        if (itemValueText != null) {
                                                            viewId = ResourceIds.itemNoteText;
                                                            AppCompatTextView itemNoteText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                            if (itemNoteText != null) {
                                                                viewId = ResourceIds.footerRow;
                                                                LinearLayoutCompat footerRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                if (footerRow != null) {
                                                                    viewId = ResourceIds.footerText;
                                                                    AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                    if (footerText != null) {
                                                                        // The same actionButton constant gives the button in
                                                                        // the other two bindings.
                                                                        viewId = ResourceIds.actionButton;
                                                                        AppCompatButton continueButton = (AppCompatButton) ViewBindings.findChildViewById(view, viewId);
                                                                        if (continueButton != null) {
                                                                            viewId = ResourceIds.bottomRow;
                                                                            LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                            if (buttonRow != null) {
                                                                                viewId = ResourceIds.bottomText;
                                                                                AppCompatTextView linkText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                                if (linkText != null) {
                                                                                    // The root is cast only here, after all children are
                                                                                    // found, so a non-ConstraintLayout root fails with
                                                                                    // ClassCastException only then.
                                                                                    return new FragmentEvocaLoanIntroBinding(
                                                                                            (ConstraintLayout) view,
                                                                                            appBar,
                                                                                            iconImage,
                                                                                            loadingView,
                                                                                            contentRow,
                                                                                            titleText,
                                                                                            bodyRow,
                                                                                            bodyText,
                                                                                            captionText,
                                                                                            listRow,
                                                                                            itemTitleText,
                                                                                            itemBodyText,
                                                                                            itemRow,
                                                                                            itemValueText,
                                                                                            itemNoteText,
                                                                                            footerRow,
                                                                                            footerText,
                                                                                            continueButton,
                                                                                            buttonRow,
                                                                                            linkText
                                                                                    );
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
        // For example, if the app bar and header image are found but the loading view is not,
        // viewId is ResourceIds.loadingView and LoadingViewBinding.bind never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}

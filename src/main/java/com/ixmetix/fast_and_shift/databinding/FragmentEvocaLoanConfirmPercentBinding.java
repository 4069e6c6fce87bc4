/*
 * Gives the loan confirm-percent screen direct field access to the views of its inflated layout,
 * so screen code does not search by id each time. Both inflate methods inflate the layout resource
 * and pass the resulting root to bind. bind finds each required child by id in a fixed order,
 * wraps the included loading view in its own LoadingViewBinding, and only then calls the private
 * constructor. The first missing child ends the search with a NullPointerException naming that
 * child's id, so a returned binding never holds a null view.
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
import com.ixmetix.fast_and_shift.documentscanner.ui.components.DotProgressView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All thirty public view fields and the root are final and set once by the private constructor,
 * which only bind calls. A binding therefore always describes the single view tree it was built
 * from and cannot be pointed at another one later.
 */
public final class FragmentEvocaLoanConfirmPercentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView amountLabel;

    @NonNull
    public final LinearLayoutCompat amountRow;

    /**
     * Holds the child found under ResourceIds.valueText, passed in as valueText, so the field name
     * and the layout id differ.
     */
    @NonNull
    public final AppCompatTextView amount;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Holds the child found under ResourceIds.amountText.
     */
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Holds the child found under ResourceIds.amountContainer.
     */
    @NonNull
    public final LinearLayoutCompat detailRow;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final LinearLayoutCompat summaryRow;

    @NonNull
    public final AppCompatTextView percentText;

    /**
     * Holds the image found under ResourceIds.headerImage, whereas iconImage above comes from
     * ResourceIds.iconImage.
     */
    @NonNull
    public final AppCompatImageView arrowIcon;

    /**
     * A nested binding rather than a view: bind finds the included view under
     * ResourceIds.loadingView and passes it to LoadingViewBinding.bind, so that layout's children
     * are reached through this field.
     */
    @NonNull
    public final LoadingViewBinding loadingView;

    /**
     * Holds the row found under ResourceIds.contentRow.
     */
    @NonNull
    public final LinearLayoutCompat progressRow;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * Holds the row found under ResourceIds.statusRow, which the constructor receives as
     * footerRow.
     */
    @NonNull
    public final LinearLayoutCompat termsLayout;

    @NonNull
    public final AppCompatTextView rateText;

    /**
     * Holds the text found under ResourceIds.detailText.
     */
    @NonNull
    public final AppCompatTextView feeText;

    /**
     * Holds the row found under ResourceIds.detailRow.
     */
    @NonNull
    public final LinearLayoutCompat extraRow;

    /**
     * Holds the text found under ResourceIds.detailValueText.
     */
    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final DotProgressView progressView;

    /**
     * Holds the button found under ResourceIds.actionButton, which the constructor receives as
     * confirmButton.
     */
    @NonNull
    public final AppCompatButton nextBtn;

    @NonNull
    public final AppCompatTextView noteText;

    /**
     * Holds the row found under ResourceIds.noteRow.
     */
    @NonNull
    public final LinearLayoutCompat buttonRow;

    @NonNull
    public final AppCompatTextView errorText;

    /**
     * Holds the edit text found under ResourceIds.inputField, which the constructor receives as
     * amountInput.
     */
    @NonNull
    public final TextInputEditText percentInput;

    /**
     * Holds the layout found under ResourceIds.inputLayout, which the constructor receives as
     * amountLayout; it is the project's own FSTextInputLayout type.
     */
    @NonNull
    public final FSTextInputLayout percentInputLayout;

    /**
     * Holds the row found under ResourceIds.bottomRow.
     */
    @NonNull
    public final LinearLayoutCompat inputRow;

    /**
     * Holds the text found under ResourceIds.bottomText.
     */
    @NonNull
    public final AppCompatTextView helperText;

    /**
     * Only stores its arguments and does no lookups or checks, relying on bind to pass views that
     * were found. Several parameters are renamed on the way in: valueText becomes amount,
     * footerRow becomes termsLayout, confirmButton becomes nextBtn, amountInput becomes
     * percentInput and amountLayout becomes percentInputLayout. Many neighbouring parameters share
     * a type, so swapped arguments in bind would still compile and silently bind the wrong views;
     * any reorder must be matched on both sides.
     */
    private FragmentEvocaLoanConfirmPercentBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView amountLabel,
            @NonNull LinearLayoutCompat amountRow,
            @NonNull AppCompatTextView valueText,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView labelText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull LinearLayoutCompat detailRow,
            @NonNull AppCompatTextView captionText,
            @NonNull FSAppBar appBar,
            @NonNull AppCompatTextView hintText,
            @NonNull LinearLayoutCompat summaryRow,
            @NonNull AppCompatTextView percentText,
            @NonNull AppCompatImageView arrowIcon,
            @NonNull LoadingViewBinding loadingView,
            @NonNull LinearLayoutCompat progressRow,
            @NonNull AppCompatTextView statusText,
            @NonNull LinearLayoutCompat footerRow,
            @NonNull AppCompatTextView rateText,
            @NonNull AppCompatTextView feeText,
            @NonNull LinearLayoutCompat extraRow,
            @NonNull AppCompatTextView infoText,
            @NonNull DotProgressView progressView,
            @NonNull AppCompatButton confirmButton,
            @NonNull AppCompatTextView noteText,
            @NonNull LinearLayoutCompat buttonRow,
            @NonNull AppCompatTextView errorText,
            @NonNull TextInputEditText amountInput,
            @NonNull FSTextInputLayout amountLayout,
            @NonNull LinearLayoutCompat inputRow,
            @NonNull AppCompatTextView helperText
    ) {
        this.rootLayout = rootLayout;
        this.amountLabel = amountLabel;
        this.amountRow = amountRow;
        this.amount = valueText;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.detailRow = detailRow;
        this.captionText = captionText;
        this.appBar = appBar;
        this.hintText = hintText;
        this.summaryRow = summaryRow;
        this.percentText = percentText;
        this.arrowIcon = arrowIcon;
        this.loadingView = loadingView;
        this.progressRow = progressRow;
        this.statusText = statusText;
        this.termsLayout = footerRow;
        this.rateText = rateText;
        this.feeText = feeText;
        this.extraRow = extraRow;
        this.infoText = infoText;
        this.progressView = progressView;
        this.nextBtn = confirmButton;
        this.noteText = noteText;
        this.buttonRow = buttonRow;
        this.errorText = errorText;
        this.percentInput = amountInput;
        this.percentInputLayout = amountLayout;
        this.inputRow = inputRow;
        this.helperText = helperText;
    }

    /**
     * Returns the root view that was passed to bind(); with the three-argument inflate this is the inflated
     * layout, whether or not it was attached.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Uses no parent and does not attach, so the root's layout_ attributes get no parent to apply
     * to. The caller must place getRoot() into a hierarchy itself.
     */
    @NonNull
    public static FragmentEvocaLoanConfirmPercentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to LayoutInflater.inflate, so the inflater returns the layout's own root
     * rather than the parent. A non-null parent still supplies layout params for that root.
     * Attaching is done by hand afterwards, so bind always receives the layout root, which it must
     * be able to cast to ConstraintLayout.
     */
    @NonNull
    public static FragmentEvocaLoanConfirmPercentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds.loanConfirmPercentLayout, parent, false);
        // The view is added before bind runs, so if bind throws, the inflated view stays attached
        // to parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Builds the binding from an already inflated tree, for example a fragment's existing view.
     * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of view but
     * not view itself. Each result is cast to the expected widget class, so a child with the right
     * id but another class fails with ClassCastException, not with the missing-view error. A null
     * result skips every remaining nested block and falls through to the single throw at the end.
     */
    @NonNull
    public static FragmentEvocaLoanConfirmPercentBinding bind(@NonNull View view) {
        // viewId keeps the id of the last looked-up child, so a missing one can be named in the error
        int viewId;
        // Lookups run in this order. The order decides only which id is reported when several are
        // missing, because the first null stops the chain.
        viewId = ResourceIds.amountLabel;
        AppCompatTextView amountLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
        if (amountLabel != null) {
            viewId = ResourceIds.amountRow;
            LinearLayoutCompat amountRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
            if (amountRow != null) {
                // The view found here ends up in the field amount, not in a field named after
                // valueText.
                viewId = ResourceIds.valueText;
                AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                if (valueText != null) {
                    viewId = ResourceIds.iconImage;
                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
                    if (iconImage != null) {
                        viewId = ResourceIds.labelText;
                        AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                        if (labelText != null) {
                            // Here ResourceIds.amountText feeds subtitleText, and
                            // ResourceIds.amountContainer on the next lookup feeds detailRow. The
                            // select-amount binding reads the same two id constants as its amount
                            // edit text and its input layout.
                            viewId = ResourceIds.amountText;
                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                            if (subtitleText != null) {
                                viewId = ResourceIds.amountContainer;
                                LinearLayoutCompat detailRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                if (detailRow != null) {
                                    viewId = ResourceIds.captionText;
                                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                    if (captionText != null) {
                                        viewId = ResourceIds.appBar;
                                        FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, viewId);
                                        if (appBar != null) {
                                            viewId = ResourceIds.hintText;
                                            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                            if (hintText != null) {
                                                viewId = ResourceIds.summaryRow;
                                                LinearLayoutCompat summaryRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                if (summaryRow != null) {
                                                    viewId = ResourceIds.percentText;
                                                    AppCompatTextView percentText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                    if (percentText != null) {
                                                        // The intro and select-amount bindings use this same
                                                        // headerImage constant for their iconImage fields,
                                                        // while this class takes iconImage from
                                                        // ResourceIds.iconImage.
                                                        viewId = ResourceIds.headerImage;
                                                        AppCompatImageView arrowIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
                                                        if (arrowIcon != null) {
                                                            viewId = ResourceIds.loadingView;
                                                            // The included view is taken as a plain View without
                                                            // a cast, because LoadingViewBinding.bind binds its
                                                            // children separately. That call runs before any
                                                            // later lookup, so anything it throws surfaces ahead
                                                            // of a missing-view error for children after it.
                                                            View loadingViewView = ViewBindings.findChildViewById(view, viewId);
                                                            if (loadingViewView != null) {
                                                                LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);
                                                                viewId = ResourceIds.contentRow;
                                                                LinearLayoutCompat progressRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                if (progressRow != null) {
                                                                    viewId = ResourceIds.statusText;
                                                                    AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                    if (statusText != null) {
                                                                        // The row found under ResourceIds.statusRow is
                                                                        // passed on as footerRow and stored in termsLayout.
                                                                        viewId = ResourceIds.statusRow;
                                                                        LinearLayoutCompat footerRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                        if (footerRow != null) {
                                                                            viewId = ResourceIds.rateText;
                                                                            AppCompatTextView rateText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                            if (rateText != null) {
                                                                                // The constants detailText, detailRow and
                                                                                // detailValueText feed feeText, extraRow and
                                                                                // infoText. The intro binding reads the same three
                                                                                // constants as itemBodyText, itemRow and
                                                                                // itemValueText.
                                                                                viewId = ResourceIds.detailText;
                                                                                AppCompatTextView feeText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                                if (feeText != null) {
                                                                                    viewId = ResourceIds.detailRow;
                                                                                    LinearLayoutCompat extraRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                                    if (extraRow != null) {
                                                                                        viewId = ResourceIds.detailValueText;
                                                                                        AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                                        if (infoText != null) {
                                                                                            viewId = ResourceIds.progressView;
                                                                                            DotProgressView progressView = (DotProgressView) ViewBindings.findChildViewById(view, viewId);
                                                                                            if (progressView != null) {
                                                                                                // The actionButton constant supplies the button in
                                                                                                // all three bindings here, each time stored in
                                                                                                // nextBtn.
                                                                                                viewId = ResourceIds.actionButton;
                                                                                                AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(view, viewId);
                                                                                                if (confirmButton != null) {
                                                                                                    viewId = ResourceIds.noteText;
                                                                                                    AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                                                    if (noteText != null) {
                                                                                                        viewId = ResourceIds.noteRow;
                                                                                                        LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                                                        if (buttonRow != null) {
                                                                                                            viewId = ResourceIds.errorText;
                                                                                                            AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                                                            if (errorText != null) {
                                                                                                                // The edit text from ResourceIds.inputField and the
                                                                                                                // layout from ResourceIds.inputLayout on the next
                                                                                                                // lookup become percentInput and percentInputLayout.
                                                                                                                viewId = ResourceIds.inputField;
                                                                                                                TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(view, viewId);
                                                                                                                if (amountInput != null) {
                                                                                                                    viewId = ResourceIds.inputLayout;
                                                                                                                    FSTextInputLayout amountLayout = (FSTextInputLayout) ViewBindings.findChildViewById(view, viewId);
                                                                                                                    if (amountLayout != null) {
                                                                                                                        // The constants bottomRow and bottomText are also
                                                                                                                        // read by the intro binding for buttonRow and
                                                                                                                        // linkText, and bottomText by the select-amount
                                                                                                                        // binding for hintText.
                                                                                                                        viewId = ResourceIds.bottomRow;
                                                                                                                        LinearLayoutCompat inputRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, viewId);
                                                                                                                        if (inputRow != null) {
                                                                                                                            viewId = ResourceIds.bottomText;
                                                                                                                            AppCompatTextView helperText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                                                                                                                            if (helperText != null) {
                                                                                                                                // Reached only when every lookup returned a view.
                                                                                                                                // The cast of the root to ConstraintLayout happens
                                                                                                                                // here, so a root of another class fails with
                                                                                                                                // ClassCastException only after all children were
                                                                                                                                // found.
                                                                                                                                return new FragmentEvocaLoanConfirmPercentBinding(
                                                                                                                                        (ConstraintLayout) view,
                                                                                                                                        amountLabel,
                                                                                                                                        amountRow,
                                                                                                                                        valueText,
                                                                                                                                        iconImage,
                                                                                                                                        labelText,
                                                                                                                                        subtitleText,
                                                                                                                                        detailRow,
                                                                                                                                        captionText,
                                                                                                                                        appBar,
                                                                                                                                        hintText,
                                                                                                                                        summaryRow,
                                                                                                                                        percentText,
                                                                                                                                        arrowIcon,
                                                                                                                                        loadingView,
                                                                                                                                        progressRow,
                                                                                                                                        statusText,
                                                                                                                                        footerRow,
                                                                                                                                        rateText,
                                                                                                                                        feeText,
                                                                                                                                        extraRow,
                                                                                                                                        infoText,
                                                                                                                                        progressView,
                                                                                                                                        confirmButton,
                                                                                                                                        noteText,
                                                                                                                                        buttonRow,
                                                                                                                                        errorText,
                                                                                                                                        amountInput,
                                                                                                                                        amountLayout,
                                                                                                                                        inputRow,
                                                                                                                                        helperText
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
        // Reached by falling out of the nested blocks after a null lookup. For example, if every
        // view through percentText exists but the header image does not, viewId is still
        // ResourceIds.headerImage. The message then ends with that id's full name from
        // getResourceName, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}

/*
 * Gives typed access to the views of the transfer-between-accounts layout. inflate builds the tree
 * from LayoutIds.fragmentTransferBetweenAccounts and passes it to bind. bind finds each required
 * child by id, casts it, and wraps three included layouts (loading, selected payment method,
 * payment summary) in their own bindings. Everything goes to the private constructor by position.
 * The ConstraintLayout root is stored both as rootView and as formLayout. If any lookup fails,
 * bind throws with the resource name of the first missing view.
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

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTransferBetweenAccountsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout accountToTransfer;

    /**
     * Filled from the view with id ResourceIds.amountInput.
     */
    public final TextInputEditText amountEditText;

    public final FSAppBar appBar;

    /**
     * Filled from ResourceIds.amountLayout, the layout around the amount field.
     */
    public final TextInputLayout cardLayout;

    public final AppCompatTextView balanceText;

    /**
     * Filled from the view with id ResourceIds.swapIcon.
     */
    public final AppCompatImageView image;

    public final LoadingViewBinding loading;

    public final AppCompatTextView feeText;

    /**
     * Filled from the view with id ResourceIds.transferButton.
     */
    public final AppCompatButton nextButton;

    /**
     * Refers to the same object as rootView, since bind fills it by casting the root.
     */
    public final ConstraintLayout formLayout;

    /**
     * Bound from the included layout with id ResourceIds.paymentMethodView.
     */
    public final SelectedPaymentMethodBinding selectedCardLayout;

    /**
     * Bound from the included layout with id ResourceIds.paymentSummaryView.
     */
    public final PaymentSummaryBinding summary;

    /**
     * The four transferToCard fields come from the recipientInput, recipientLabel, recipientIcon
     * and recipientLayout ids, in that order; transferToCardNumber comes from noteText.
     */
    public final TextInputEditText transferToCardEditText;

    public final AppCompatTextView transferToCardHint;

    public final AppCompatImageView transferToCardImage;

    public final TextInputLayout transferToCardInputLayout;

    public final AppCompatTextView transferToCardNumber;

    /**
     * Parameters are assigned to fields by position, and most names differ from their fields. Two
     * TextInputEditText, two TextInputLayout, three AppCompatImageView and four AppCompatTextView
     * parameters share types, so reordering the call in bind would compile yet bind the wrong
     * views.
     */
    private FragmentTransferBetweenAccountsBinding(ConstraintLayout rootView,
            ConstraintLayout accountToTransfer, TextInputEditText amountInput, FSAppBar appBar,
            TextInputLayout amountLayout, AppCompatTextView balanceText,
            AppCompatImageView image, LoadingViewBinding loadingView, AppCompatTextView feeText,
            AppCompatButton transferButton, ConstraintLayout formLayout,
            SelectedPaymentMethodBinding paymentMethodView,
            PaymentSummaryBinding paymentSummaryView, TextInputEditText transferToCardEditText,
            AppCompatTextView transferToCardHint, AppCompatImageView transferToCardImage,
            TextInputLayout transferToCardInputLayout, AppCompatTextView transferToCardNumber) {
        this.rootView = rootView;
        this.accountToTransfer = accountToTransfer;
        this.amountEditText = amountInput;
        this.appBar = appBar;
        this.cardLayout = amountLayout;
        this.balanceText = balanceText;
        this.image = image;
        this.loading = loadingView;
        this.feeText = feeText;
        this.nextButton = transferButton;
        this.formLayout = formLayout;
        this.selectedCardLayout = paymentMethodView;
        this.summary = paymentSummaryView;
        this.transferToCardEditText = transferToCardEditText;
        this.transferToCardHint = transferToCardHint;
        this.transferToCardImage = transferToCardImage;
        this.transferToCardInputLayout = transferToCardInputLayout;
        this.transferToCardNumber = transferToCardNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransferBetweenAccountsBinding bind(@NonNull View rootView) {
        // i holds the id of the lookup in progress, so when a check breaks out it still identifies
        // the missing view for the message.
        int i;
        // Each failed check leaves this block and falls to the throw. The constructor call at its
        // end runs only when every lookup has succeeded, and the first absent id in this order is
        // the one reported.
        missingId: {
            // The field is accountToTransfer, but the id used for it is transferContentLayout;
            // renaming either one must keep them paired.
            i = ResourceIds.transferContentLayout;
            ConstraintLayout accountToTransfer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (accountToTransfer == null) {
                break missingId;
            }

            i = ResourceIds.amountInput;
            TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
            if (amountInput == null) {
                break missingId;
            }

            i = ResourceIds.appBar;
            FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, i);
            if (appBar == null) {
                break missingId;
            }

            i = ResourceIds.amountLayout;
            TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
            if (amountLayout == null) {
                break missingId;
            }

            i = ResourceIds.balanceText;
            AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (balanceText == null) {
                break missingId;
            }

            // The view found under swapIcon is stored in the field image.
            i = ResourceIds.swapIcon;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (image == null) {
                break missingId;
            }

            i = ResourceIds.loadingView;
            // The loading layout is included, so its root is found as a plain View and wrapped by
            // LoadingViewBinding.bind on the next line.
            View loadingViewView = ViewBindings.findChildViewById(rootView, i);
            if (loadingViewView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

            i = ResourceIds.feeText;
            AppCompatTextView feeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (feeText == null) {
                break missingId;
            }

            i = ResourceIds.transferButton;
            AppCompatButton transferButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
            if (transferButton == null) {
                break missingId;
            }

            // formLayout is the root itself, taken by a cast rather than a lookup. It is therefore
            // the same object that the constructor call below casts again for rootView.
            ConstraintLayout formLayout = (ConstraintLayout) rootView;

            i = ResourceIds.paymentMethodView;
            // The selected payment method is an included layout; its root is found first and then
            // given its own SelectedPaymentMethodBinding.
            View paymentMethodViewView = ViewBindings.findChildViewById(rootView, i);
            if (paymentMethodViewView == null) {
                break missingId;
            }
            SelectedPaymentMethodBinding paymentMethodView = SelectedPaymentMethodBinding.bind(paymentMethodViewView);

            i = ResourceIds.paymentSummaryView;
            // The payment summary is also included and is wrapped in a PaymentSummaryBinding once
            // its root is found.
            View paymentSummaryViewView = ViewBindings.findChildViewById(rootView, i);
            if (paymentSummaryViewView == null) {
                break missingId;
            }
            PaymentSummaryBinding paymentSummaryView = PaymentSummaryBinding.bind(paymentSummaryViewView);

            i = ResourceIds.recipientInput;
            TextInputEditText transferToCardEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
            if (transferToCardEditText == null) {
                break missingId;
            }

            i = ResourceIds.recipientLabel;
            AppCompatTextView transferToCardHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (transferToCardHint == null) {
                break missingId;
            }

            i = ResourceIds.recipientIcon;
            AppCompatImageView transferToCardImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (transferToCardImage == null) {
                break missingId;
            }

            i = ResourceIds.recipientLayout;
            TextInputLayout transferToCardInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
            if (transferToCardInputLayout == null) {
                break missingId;
            }

            i = ResourceIds.noteText;
            // The view found under noteText is stored in the field transferToCardNumber.
            AppCompatTextView transferToCardNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (transferToCardNumber == null) {
                break missingId;
            }

            return new FragmentTransferBetweenAccountsBinding((ConstraintLayout) rootView,
                    accountToTransfer, amountInput, appBar, amountLayout, balanceText, image, loadingView,
                    feeText, transferButton, formLayout, paymentMethodView, paymentSummaryView,
                    transferToCardEditText, transferToCardHint, transferToCardImage, transferToCardInputLayout, transferToCardNumber);
        }
        // Looks up the resource name of the id that failed. For example, when the recipient field
        // is absent the message ends with the name behind ResourceIds.recipientInput.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentTransferBetweenAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    public static FragmentTransferBetweenAccountsBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The parent only provides layout params; attachToRoot stays false so the inflated view is
        // what gets bound, and attaching is done just below.
        View rootView = inflater.inflate(LayoutIds.fragmentTransferBetweenAccounts, root, false);
        // With attachToRoot true, root must be non-null because addView is called on it.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}

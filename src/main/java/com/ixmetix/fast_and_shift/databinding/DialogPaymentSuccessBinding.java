/*
 * Binds the dialog_payment_success layout, whose root is a ConstraintLayout, to public fields for
 * its button, texts, divider, image, animation and summary container. bind looks up eleven child
 * IDs one by one, and for the included payment_summary view it builds a nested
 * PaymentSummaryBinding, so callers reach the summary's own views through paymentSummary. If any
 * lookup returns null it throws a NullPointerException carrying the resource name of that ID. The
 * inflate overloads inflate the layout detached, add it to a parent on request and hand the result
 * to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPaymentSuccessBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it with that type.
     */
    private final ConstraintLayout rootView;

    public final AppCompatTextView amountText;

    /**
     * Kept as a plain View; bind stores it without a cast, so any view type under the divider ID
     * is accepted.
     */
    public final View divider;

    public final AppCompatImageView iconImage;

    public final AppCompatButton doneButton;

    public final LottieAnimationView successAnimation;

    public final AppCompatTextView footerText;

    public final AppCompatTextView messageText;

    public final LinearLayoutCompat summaryContainer;

    /**
     * Bound included summary layout
     */
    public final PaymentSummaryBinding paymentSummary;

    public final AppCompatTextView referenceText;

    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from field order; bind passes the views in this order, so both must
     * change together when a view is added.
     */
    private DialogPaymentSuccessBinding(final ConstraintLayout rootView,
            final AppCompatButton doneButton, final AppCompatTextView amountText,
            final AppCompatTextView titleText, final View divider,
            final LottieAnimationView successAnimation, final AppCompatTextView messageText,
            final LinearLayoutCompat summaryContainer, final AppCompatTextView referenceText,
            final AppCompatImageView iconImage, final PaymentSummaryBinding paymentSummary,
            final AppCompatTextView footerText) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.amountText = amountText;
        this.titleText = titleText;
        this.divider = divider;
        this.successAnimation = successAnimation;
        this.messageText = messageText;
        this.summaryContainer = summaryContainer;
        this.referenceText = referenceText;
        this.iconImage = iconImage;
        this.paymentSummary = paymentSummary;
        this.footerText = footerText;
    }

    @NonNull
    public static DialogPaymentSuccessBinding bind(@NonNull final View rootView) {
        // Set before every lookup so that, once a null result ends the nested checks, it still
        // names the missing view.
        int id;
        missingId: {
            id = ResourceIds.done_button;
            final AppCompatButton doneButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (doneButton != null) {
                // titleText is read from success_title, while footerText further down comes from
                // title_text.
                id = ResourceIds.success_title;
                final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.amount_text;
                    final AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (amountText != null) {
                        // Lookup order decides which missing ID is reported; if both divider and
                        // animation_view are absent, only divider is named.
                        id = ResourceIds.divider;
                        final View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = ResourceIds.animation_view;
                            final LottieAnimationView successAnimation = (LottieAnimationView) ViewBindings.findChildViewById(
                                    rootView, id);
                            if (successAnimation != null) {
                                id = ResourceIds.success_message;
                                final AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (messageText != null) {
                                    id = ResourceIds.summary_container;
                                    final LinearLayoutCompat summaryContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(
                                            rootView, id);
                                    if (summaryContainer != null) {
                                        id = ResourceIds.reference_text;
                                        final AppCompatTextView referenceText = (AppCompatTextView) ViewBindings.findChildViewById(
                                                rootView, id);
                                        if (referenceText != null) {
                                            id = ResourceIds.icon_image;
                                            final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (iconImage != null) {
                                                // The included layout is located under
                                                // payment_summary in this layout and only then
                                                // bound, so id here refers to the include, not to
                                                // anything inside it.
                                                id = ResourceIds.payment_summary;
                                                final View paymentSummaryView = ViewBindings.findChildViewById(rootView, id);
                                                if (paymentSummaryView != null) {
                                                    // Binding happens before footerText is checked, so a
                                                    // missing title_text is reported only after the
                                                    // summary has been bound.
                                                    final PaymentSummaryBinding paymentSummary = PaymentSummaryBinding.bind(paymentSummaryView);
                                                    id = ResourceIds.title_text;
                                                    final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        // All eleven views were found; the root is cast to
                                                        // ConstraintLayout, so a different root type fails
                                                        // with a ClassCastException.
                                                        return new DialogPaymentSuccessBinding((ConstraintLayout) rootView, doneButton, amountText, titleText, divider, successAnimation, messageText, summaryContainer, referenceText, iconImage, paymentSummary, footerText);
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
        // For example, if reference_text is absent, id equals reference_text here and that
        // resource's full name ends the message.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static DialogPaymentSuccessBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // attachToRoot is false so inflate returns this layout's root, which bind expects;
        // attached true then adds it to parent, which must be non-null.
        final View view = inflater.inflate(LayoutIds.dialog_payment_success, parent, false);
        if (attached) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPaymentSuccessBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so addView is never reached.
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

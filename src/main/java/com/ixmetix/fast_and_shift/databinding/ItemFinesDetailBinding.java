/*
 * Holds typed references to the views of the item_fines_detail layout. The inflate overloads build
 * the layout and hand its root to bind. bind looks up thirteen required children in a fixed order,
 * casts the root in the middle of that chain, and throws naming the first id that is missing. Most
 * fields are renamed from their layout ids by the constructor. The root also serves as
 * serviceFrame.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Модель ViewBinding для элемента деталей штрафа
 *
 * <p>item_fines_detail</p>
 */
public final class ItemFinesDetailBinding implements ViewBinding {
    /**
     * Same object as serviceFrame, since bind passes the one cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child: it is the root itself, cast in bind as contentLayout.
     */
    @NonNull
    public final ConstraintLayout serviceFrame;

    @NonNull
    public final AppCompatImageView imageView7;

    /**
     * Bound from the view with id switchMaterial.
     */
    @NonNull
    public final SwitchMaterial switchToggle;

    @NonNull
    public final AppCompatTextView textView28;

    @NonNull
    public final AppCompatTextView textView2;

    /**
     * Bound from the view with id textView3.
     */
    @NonNull
    public final AppCompatTextView commissionAmount;

    /**
     * Bound from the view with id textView5.
     */
    @NonNull
    public final AppCompatTextView errorMessage;

    /**
     * Bound from the view with id textView6.
     */
    @NonNull
    public final AppCompatTextView fineAmount;

    /**
     * Bound from the view with id textView7.
     */
    @NonNull
    public final AppCompatTextView successMessage;

    @NonNull
    public final AppCompatTextView driverInPenaltyGroup2;

    @NonNull
    public final AppCompatTextView sum;

    /**
     * Bound from the view with id tvTipsTitle.
     */
    @NonNull
    public final AppCompatTextView textOne;

    /**
     * Bound from the view with id textView8.
     */
    @NonNull
    public final AppCompatTextView totalAmount;

    /**
     * Bound from the view with id textView9.
     */
    @NonNull
    public final AppCompatTextView textFive;

    /**
     * Parameters use the layout id names in bind's lookup order. The assignments map them to the
     * renamed fields, for example textView3 to commissionAmount and contentLayout to serviceFrame.
     */
    private ItemFinesDetailBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatTextView textView28,
                                   @NonNull AppCompatTextView textView2,
                                   @NonNull AppCompatTextView textView3,
                                   @NonNull AppCompatTextView textView5,
                                   @NonNull AppCompatTextView textView6,
                                   @NonNull AppCompatTextView textView7,
                                   @NonNull AppCompatTextView driverInPenaltyGroup2,
                                   @NonNull AppCompatTextView sum,
                                   @NonNull AppCompatImageView imageView7,
                                   @NonNull ConstraintLayout contentLayout,
                                   @NonNull SwitchMaterial switchMaterial,
                                   @NonNull AppCompatTextView tvTipsTitle,
                                   @NonNull AppCompatTextView textView8,
                                   @NonNull AppCompatTextView textView9) {
        this.rootView = rootView;
        this.serviceFrame = contentLayout;
        this.imageView7 = imageView7;
        this.switchToggle = switchMaterial;
        this.textView28 = textView28;
        this.textView2 = textView2;
        this.commissionAmount = textView3;
        this.errorMessage = textView5;
        this.fineAmount = textView6;
        this.successMessage = textView7;
        this.driverInPenaltyGroup2 = driverInPenaltyGroup2;
        this.sum = sum;
        this.textOne = tvTipsTitle;
        this.totalAmount = textView8;
        this.textFive = textView9;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFinesDetailBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id before the view is fetched, so a null result leaves the
        // failing id in place for the message. Views after it in the chain are not checked at all.
        int id;
        id = ResourceIds.textView28;
        AppCompatTextView textView28 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView28 != null) {
            id = ResourceIds.textView2;
            AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                id = ResourceIds.textView3;
                AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (textView3 != null) {
                    id = ResourceIds.textView5;
                    AppCompatTextView textView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView5 != null) {
                        id = ResourceIds.textView6;
                        AppCompatTextView textView6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView6 != null) {
                            id = ResourceIds.textView7;
                            AppCompatTextView textView7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView7 != null) {
                                id = ResourceIds.driverInPenaltyGroup2;
                                AppCompatTextView driverInPenaltyGroup2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (driverInPenaltyGroup2 != null) {
                                    id = ResourceIds.sum;
                                    AppCompatTextView sum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (sum != null) {
                                        id = ResourceIds.imageView7;
                                        AppCompatImageView imageView7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageView7 != null) {
                                            // The root is cast here, after nine lookups and before
                                            // switchMaterial. A root that is not a
                                            // ConstraintLayout throws ClassCastException at this
                                            // point, even if later views are missing.
                                            final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                            id = ResourceIds.switchMaterial;
                                            SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                            if (switchMaterial != null) {
                                                id = ResourceIds.tvTipsTitle;
                                                AppCompatTextView tvTipsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvTipsTitle != null) {
                                                    id = ResourceIds.textView8;
                                                    AppCompatTextView textView8 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textView8 != null) {
                                                        id = ResourceIds.textView9;
                                                        AppCompatTextView textView9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textView9 != null) {
                                                            // Reached only after all thirteen lookups succeed.
                                                            // rootView and contentLayout are the same cast root.
                                                            return new ItemFinesDetailBinding((ConstraintLayout) rootView, textView28,
                                                                    textView2, textView3, textView5, textView6, textView7,
                                                                    driverInPenaltyGroup2, sum, imageView7, contentLayout,
                                                                    switchMaterial, tvTipsTitle, textView8, textView9);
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
        // Reports the first missing view by its resource name, taken from the id still held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFinesDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFinesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates unattached so bind gets the item root, then attaches by hand only when
        // attachToRoot is true, which requires a non-null parent.
        final View root = inflater.inflate(LayoutIds.item_fines_detail, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

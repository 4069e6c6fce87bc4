/*
 * Holds typed references to the views of the item_fine_points layout, whose root is a
 * SwipeRevealLayout. The inflate overloads build the layout and pass its root to bind. bind looks
 * up twelve required children in a fixed order and stops at the first missing one with an
 * exception naming its id. It only casts the root after all twelve are found, and it stores that
 * root both as rootView and as swipeRoot. Several public fields carry names unrelated to the ids
 * they are bound from; the constructor does the renaming.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Модель ViewBinding для элемента штрафных баллов
 *
 * <p>item_fine_points</p>
 */
public final class ItemFinePointsBinding implements ViewBinding {
    /**
     * Same reference as swipeRoot, because bind passes the single cast root for both.
     */
    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final View divider;

    /**
     * clBliks and llBliks are both ConstraintLayouts but come from separate ids, clBliks and
     * llBliks, so they are distinct views.
     */
    @NonNull
    public final ConstraintLayout clBliks;

    @NonNull
    public final FrameLayout frameLayout7;

    @NonNull
    public final AppCompatImageView sixteen;

    /**
     * Bound from the view with id orderIdTxt.
     */
    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView etOrderId;

    /**
     * Bound from the view with id txtDeleteSemi.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Bound from the view with id txtDelete.
     */
    @NonNull
    public final AppCompatTextView deleteButton;

    @NonNull
    public final AppCompatTextView agent;

    /**
     * Bound from the view with id orderStatusTxt.
     */
    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final ConstraintLayout llBliks;

    @NonNull
    public final LinearLayout linearLayout15;
    /**
     * The root SwipeRevealLayout itself, not a child found by id.
     */
    @NonNull
    public final SwipeRevealLayout swipeRoot;

    /**
     * Parameters keep the layout's id names and follow bind's lookup order. The assignments below
     * map them onto differently named fields, for example txtDelete to deleteButton.
     */
    private ItemFinePointsBinding(@NonNull SwipeRevealLayout rootView,
                                  @NonNull AppCompatImageView sixteen,
                                  @NonNull View divider,
                                  @NonNull AppCompatTextView orderIdTxt,
                                  @NonNull ConstraintLayout clBliks,
                                  @NonNull AppCompatTextView etOrderId,
                                  @NonNull FrameLayout frameLayout7,
                                  @NonNull AppCompatTextView txtDeleteSemi,
                                  @NonNull AppCompatTextView txtDelete,
                                  @NonNull ConstraintLayout llBliks,
                                  @NonNull LinearLayout linearLayout15,
                                  @NonNull AppCompatTextView agent,
                                  @NonNull AppCompatTextView orderStatusTxt,
                                  @NonNull SwipeRevealLayout slHolder) {
        this.rootView = rootView;
        this.divider = divider;
        this.clBliks = clBliks;
        this.frameLayout7 = frameLayout7;
        this.sixteen = sixteen;
        this.textFour = orderIdTxt;
        this.etOrderId = etOrderId;
        this.titleText = txtDeleteSemi;
        this.deleteButton = txtDelete;
        this.agent = agent;
        this.textTwo = orderStatusTxt;
        this.llBliks = llBliks;
        this.linearLayout15 = linearLayout15;
        this.swipeRoot = slHolder;
    }

    @NonNull
    @Override
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFinePointsBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup. When one returns null, the remaining checks are
        // skipped and the throw below reports that id. For example, a layout lacking txtDelete
        // fails there even if llBliks and later views exist.
        int id;
        id = ResourceIds.sixteen;
        AppCompatImageView sixteen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (sixteen != null) {
            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ResourceIds.orderIdTxt;
                AppCompatTextView orderIdTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (orderIdTxt != null) {
                    id = ResourceIds.clBliks;
                    ConstraintLayout clBliks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clBliks != null) {
                        id = ResourceIds.etOrderId;
                        AppCompatTextView etOrderId = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (etOrderId != null) {
                            id = ResourceIds.frameLayout7;
                            FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (frameLayout7 != null) {
                                id = ResourceIds.txtDeleteSemi;
                                AppCompatTextView txtDeleteSemi = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (txtDeleteSemi != null) {
                                    id = ResourceIds.txtDelete;
                                    AppCompatTextView txtDelete = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (txtDelete != null) {
                                        id = ResourceIds.llBliks;
                                        ConstraintLayout llBliks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llBliks != null) {
                                            id = ResourceIds.linearLayout15;
                                            LinearLayout linearLayout15 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (linearLayout15 != null) {
                                                id = ResourceIds.agent;
                                                AppCompatTextView agent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (agent != null) {
                                                    id = ResourceIds.orderStatusTxt;
                                                    AppCompatTextView orderStatusTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (orderStatusTxt != null) {
                                                        // Unlike layouts where the root is cast partway
                                                        // through, this cast runs only after all twelve
                                                        // children are found. A wrong root type therefore
                                                        // surfaces as ClassCastException only when every
                                                        // child is present.
                                                        final SwipeRevealLayout slHolder = (SwipeRevealLayout) rootView;
                                                        return new ItemFinePointsBinding((SwipeRevealLayout) rootView, sixteen, divider, orderIdTxt,
                                                                clBliks, etOrderId, frameLayout7, txtDeleteSemi, txtDelete, llBliks,
                                                                linearLayout15, agent, orderStatusTxt, slHolder);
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
        // Converts the failing numeric id to its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFinePointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFinePointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent, when given, only supplies layout params here; the view is attached below,
        // only when requested and only to a non-null parent.
        final View root = inflater.inflate(LayoutIds.item_fine_points, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

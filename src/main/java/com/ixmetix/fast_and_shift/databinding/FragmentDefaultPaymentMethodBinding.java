/*
 * Binds the default-payment-method screen's app bar, list, save button, content container and
 * loading area to typed fields. inflate builds the tree from
 * LayoutIds.fragmentDefaultPaymentMethod and passes its root to bind. bind looks up five children
 * in a fixed order and, if all are present, hands them to the private constructor. Otherwise it
 * throws a NullPointerException naming the first id it could not find, so a returned binding never
 * holds a null field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDefaultPaymentMethodBinding implements ViewBinding {
    /**
     * Top element of the inflated layout. bind casts it to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final FSAppBar appBar;

    /**
     * Nested binding built from the view under ResourceIds.loadingView.
     */
    public final LoadingViewBinding loadingView;

    public final RecyclerView paymentMethodList;

    /**
     * Comes from ResourceIds.contentView, here expected to be an FSConstraintLayout.
     */
    public final FSConstraintLayout contentLayout;

    /**
     * The button found under ResourceIds.paymentMethodButton, passed in as button.
     */
    public final AppCompatButton buttonSave;

    /**
     * Only bind calls this. Its parameter order follows bind's lookups, not field order.
     */
    private FragmentDefaultPaymentMethodBinding(ConstraintLayout rootView, FSAppBar appBar,
            AppCompatButton button, RecyclerView paymentMethodList, LoadingViewBinding loadingView,
            FSConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.loadingView = loadingView;
        this.paymentMethodList = paymentMethodList;
        this.contentLayout = contentLayout;
        this.buttonSave = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDefaultPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDefaultPaymentMethodBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root. Attaching is done
        // separately and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentDefaultPaymentMethod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDefaultPaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block through a break means a required view was not found.
        missingId:
        {
            id = ResourceIds.appBar;
            FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Lookups stop at the first absent view. With the app bar present and this button
            // absent, id holds ResourceIds.paymentMethodButton when the error is built.
            id = ResourceIds.paymentMethodButton;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.paymentMethodList;
            RecyclerView paymentMethodList = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodList == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            // Fetched as a plain View and wrapped only after the null check, so
            // LoadingViewBinding.bind never gets null.
            View viewloadingView = ViewBindings.findChildViewById(rootView, id);
            if (viewloadingView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(viewloadingView);

            id = ResourceIds.contentView;
            // The friends-group binding reads the same ResourceIds.contentView as a text view.
            // Each binding searches only its own inflated tree, and here the cast to
            // FSConstraintLayout throws ClassCastException if the view is of another type.
            FSConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root cast fails with
            // ClassCastException if the top element is not a ConstraintLayout.
            return new FragmentDefaultPaymentMethodBinding((ConstraintLayout) rootView, appBar, button, paymentMethodList, loadingView, contentLayout);
        }
        // Reads the resource name of the id that was being looked up when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

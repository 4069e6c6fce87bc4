/*
 * Binds the balance screen, holding its ConstraintLayout root, six child views and a
 * LoadingViewBinding for the included loading view. Both inflate overloads create the layout and
 * finish in bind, which finds each child under the root and calls the private constructor only
 * when none is missing. All fields are final, so one instance stays bound to one view tree.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSeeBalanceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final FSAppBar appBar;

    /**
     * Typed as FSLinearLayout, so the cast in bind requires the view under balanceContent to be
     * that class.
     */
    @NonNull
    public final FSLinearLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView balanceText;

    /**
     * Nested binding built from the view under the loadingView id; the constructor parameter
     * loadingView is stored here.
     */
    @NonNull
    public final LoadingViewBinding loadingLayout;

    /**
     * Arguments come in bind's lookup order; actionButton is stored as confirmButton and
     * loadingView as loadingLayout.
     */
    private FragmentSeeBalanceBinding(@NonNull ConstraintLayout root,
            @NonNull FSLinearLayout contentLayout, @NonNull FSAppBar appBar,
            @NonNull AppCompatButton actionButton, @NonNull AppCompatCheckBox checkBox,
            @NonNull LoadingViewBinding loadingView, @NonNull AppCompatTextView balanceText,
            @NonNull NestedScrollView scrollView) {
        this.root = root;
        this.confirmButton = actionButton;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.appBar = appBar;
        this.balanceText = balanceText;
        this.loadingLayout = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so parent only supplies layout parameters, then adds the view
     * when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static FragmentSeeBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentSeeBalance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Variant with no parent; the caller attaches the returned root itself.
     */
    @NonNull
    public static FragmentSeeBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up balanceContent, appBar, balanceButton, balanceCheckBox, loadingView, balanceText
     * and balanceScroll in that order, each inside the previous null check. If, say, the check box
     * is missing, id stays at balanceCheckBox, the loading view is never wrapped, and the
     * exception names that resource.
     */
    @NonNull
    public static FragmentSeeBalanceBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = ResourceIds.balanceContent;
        FSLinearLayout contentLayout = (FSLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ResourceIds.appBar;
            FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ResourceIds.balanceButton;
                AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ResourceIds.balanceCheckBox;
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (checkBox != null) {
                        id = ResourceIds.loadingView;
                        View loadingView = ViewBindings.findChildViewById(rootView, id);
                        if (loadingView != null) {
                            // Wrapped as soon as it is found; the text and scroll view lookups
                            // only run afterwards.
                            LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
                            id = ResourceIds.balanceText;
                            AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (balanceText != null) {
                                id = ResourceIds.balanceScroll;
                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    // Reached only after all seven lookups succeeded; the root is
                                    // cast to ConstraintLayout only at this point.
                                    return new FragmentSeeBalanceBinding((ConstraintLayout) rootView, contentLayout, appBar, actionButton, checkBox, binding_loadingView, balanceText, scrollView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing int id into a readable name, and throws its own
        // exception if the id has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

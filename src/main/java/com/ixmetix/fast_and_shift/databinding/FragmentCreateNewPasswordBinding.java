/*
 * Binds the new-password screen's views to typed fields: two password inputs with their layouts,
 * five text labels, an app bar, a button and a nested loading binding. inflate builds the tree
 * from LayoutIds.fragmentCreateNewPassword and hands the root to bind. bind looks up twelve
 * children in a fixed order and passes them to the private constructor. Any absent view stops the
 * lookups and raises a NullPointerException naming that view's resource name, so a returned
 * binding always has every field set.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateNewPasswordBinding implements ViewBinding {
    /**
     * Top element of the inflated layout. bind casts it to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final FSAppBar appBar;

    /**
     * The five passwordValidText fields take newPasswordLabel1 through newPasswordLabel5 in
     * declaration order: MinLength from 1, Uppercase from 2, Lowercase from 3, Number from 4,
     * Symbol from 5.
     */
    public final AppCompatTextView passwordValidTextMinLength;

    public final AppCompatTextView passwordValidTextUppercase;

    public final AppCompatTextView passwordValidTextLowercase;

    public final AppCompatTextView passwordValidTextNumber;

    public final AppCompatTextView passwordValidTextSymbol;

    public final TextInputEditText passwordEditText;

    public final TextInputLayout passwordLayout;

    /**
     * Nested binding over the view under ResourceIds.loadingView.
     */
    public final LoadingViewBinding loadingLayout;

    /**
     * repeatPassEditText and repeatPassLayout come from ResourceIds.confirmPasswordEditText and
     * ResourceIds.confirmPasswordLayout.
     */
    public final TextInputEditText repeatPassEditText;

    public final TextInputLayout repeatPassLayout;

    /**
     * The button found under ResourceIds.newPasswordSubmitButton.
     */
    public final AppCompatButton btnCreate;

    /**
     * Only bind calls this. The label1 to label5 arguments map to the passwordValidText fields by
     * position, so swapping two arguments would silently swap which label each field controls.
     */
    private FragmentCreateNewPasswordBinding(ConstraintLayout rootView, FSAppBar appBar,
            AppCompatButton submitButton, LoadingViewBinding loadingView,
            TextInputEditText passwordEditText, TextInputLayout passwordLayout,
            AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3,
            AppCompatTextView label4, AppCompatTextView label5,
            TextInputEditText confirmEditText, TextInputLayout confirmLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.passwordValidTextMinLength = label1;
        this.passwordValidTextUppercase = label2;
        this.passwordValidTextLowercase = label3;
        this.passwordValidTextNumber = label4;
        this.passwordValidTextSymbol = label5;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
        this.loadingLayout = loadingView;
        this.repeatPassEditText = confirmEditText;
        this.repeatPassLayout = confirmLayout;
        this.btnCreate = submitButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentCreateNewPasswordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root. Attaching is done
        // separately below, and it needs a non-null parent.
        View root = inflater.inflate(LayoutIds.fragmentCreateNewPassword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateNewPasswordBinding bind(@NonNull View rootView) {
        // Records the id under lookup, so the exception after a break names the view that was
        // absent.
        int id;
        // Leaving this block through a break means a required view was not found.
        missingId:
        {
            id = ResourceIds.appBar;
            FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordSubmitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            // Fetched as a plain View and wrapped only after the null check, so
            // LoadingViewBinding.bind never receives null.
            View viewloadingView = ViewBindings.findChildViewById(rootView, id);
            if (viewloadingView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(viewloadingView);

            id = ResourceIds.newPasswordEditText;
            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordLabel1;
            // The five label lookups run in numeric order, so if labels 3 and 5 are both absent,
            // the error reports newPasswordLabel3.
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordLabel2;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordLabel3;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordLabel4;
            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ResourceIds.newPasswordLabel5;
            AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ResourceIds.confirmPasswordEditText;
            TextInputEditText confirmEditText = ViewBindings.findChildViewById(rootView, id);
            if (confirmEditText == null) {
                break missingId;
            }

            id = ResourceIds.confirmPasswordLayout;
            TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The root cast throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new FragmentCreateNewPasswordBinding((ConstraintLayout) rootView, appBar, submitButton, loadingView, passwordEditText, passwordLayout, label1, label2, label3, label4, label5, confirmEditText, confirmLayout);
        }
        // Reads the resource name of whichever id was being looked up when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the loan-order layout, which holds an app bar, a WebView and a button, to typed fields.
 * inflate builds the tree from LayoutIds.fragmentCreateLoanOrder and passes its root to bind. bind
 * looks up the three children in order and throws NullPointerException naming the first id it
 * cannot find; otherwise it builds the binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateLoanOrderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FSAppBar appbar;

    public final WebView webView;

    /**
     * The button found under ResourceIds.loanOrderSubmitButton, passed in as submitButton.
     */
    public final AppCompatButton closeButton;

    private FragmentCreateLoanOrderBinding(ConstraintLayout rootView, FSAppBar appBar,
            AppCompatButton submitButton, WebView webView) {
        this.rootView = rootView;
        this.appbar = appBar;
        this.webView = webView;
        this.closeButton = submitButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateLoanOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCreateLoanOrderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root itself, so bind always gets the
        // layout's root. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutIds.fragmentCreateLoanOrder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateLoanOrderBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block through a break means a required view was not found.
        missingId:
        {
            // Lookups run app bar, button, web view; with the first two present and the web view
            // absent, id holds ResourceIds.loanOrderWebView when the error is built.
            id = ResourceIds.appBar;
            FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.loanOrderSubmitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.loanOrderWebView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentCreateLoanOrderBinding((ConstraintLayout) rootView, appBar, submitButton, webView);
        }
        // Converts the last id tried into its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

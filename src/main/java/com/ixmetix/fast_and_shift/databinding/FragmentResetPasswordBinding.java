/*
 * Wraps an inflated reset-password layout and holds direct references to its ConstraintLayout
 * root, eleven child views and a LoadingViewBinding for the included loading view. Callers either
 * inflate the layout through one of the inflate overloads or pass an already-inflated root to
 * bind. Both paths end in bind, which resolves every child by id and only then calls the private
 * constructor. Each reference is final and assigned once, so an instance stays tied to the single
 * view tree it was built from.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentResetPasswordBinding implements ViewBinding {
    /**
     * Top-level view of the layout. bind casts rootView to ConstraintLayout, so a root of any
     * other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton btnCreate;

    @NonNull
    public final AppCompatRadioButton radioFirst;

    @NonNull
    public final AppCompatRadioButton radioSecond;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final FSAppBar appBar;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextInputEditText telNumberEditText;

    @NonNull
    public final TextInputLayout telNumberLayout;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @NonNull
    public final AppCompatTextView errorText;

    /**
     * Holds the binding built from the view found under the loadingView id, not that view itself.
     */
    @NonNull
    public final LoadingViewBinding loadingView;

    /**
     * Parameters arrive in the order bind finds the views, which differs from the field order.
     * messageText is stored as errorText, button as btnCreate, inputEdit as telNumberEditText and
     * inputLayout as telNumberLayout, so any reordering of the arguments in bind must keep these
     * pairings.
     */
    private FragmentResetPasswordBinding(@NonNull ConstraintLayout root, @NonNull FSAppBar appBar, @NonNull AppCompatButton button, @NonNull LinearLayoutCompat linearLayout, @NonNull AppCompatTextView messageText, @NonNull AppCompatImageView iconImage, @NonNull LoadingViewBinding loadingView, @NonNull AppCompatRadioButton radioFirst, @NonNull AppCompatRadioButton radioSecond, @NonNull RadioGroup radioGroup, @NonNull AppCompatTextView footerText, @NonNull TextInputEditText inputEdit, @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.appBar = appBar;
        this.btnCreate = button;
        this.linearLayout = linearLayout;
        this.errorText = messageText;
        this.iconImage = iconImage;
        this.loadingView = loadingView;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.footerText = footerText;
        this.telNumberEditText = inputEdit;
        this.telNumberLayout = inputLayout;
    }

    /**
     * Returns the ConstraintLayout that bind was given, the view that contains every child
     * referenced by the fields.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters. It then
     * adds the view by hand when attachToParent is true, which means attachToParent true requires
     * a non-null parent or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentResetPassword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the returned object refers to the same view tree
        // that now sits inside parent.
        return bind(root);
    }

    /**
     * Shortcut for a detached root with no parent layout parameters; the caller attaches getRoot()
     * itself.
     */
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up each required child under rootView in a fixed order, each step nested inside the
     * previous non-null check, so the first missing id stops the search. For example, if appBar
     * and the button are found but the container is missing, id is left at resetPasswordContainer
     * and the exception names that resource. A found view of the wrong class fails its cast with a
     * ClassCastException instead.
     */
    @NonNull
    public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = ResourceIds.appBar;
        FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.resetPasswordButton;
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIds.resetPasswordContainer;
                LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = ResourceIds.resetPasswordMessage;
                    AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        id = ResourceIds.resetPasswordIcon;
                        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconImage != null) {
                            id = ResourceIds.loadingView;
                            View loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                // The loading view is wrapped right away, before the remaining
                                // lookups, and any exception from LoadingViewBinding.bind
                                // propagates straight out of this method.
                                LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
                                id = ResourceIds.resetPasswordFirstOption;
                                AppCompatRadioButton radioFirst = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (radioFirst != null) {
                                    id = ResourceIds.resetPasswordSecondOption;
                                    AppCompatRadioButton radioSecond = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (radioSecond != null) {
                                        id = ResourceIds.resetPasswordOptions;
                                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                        if (radioGroup != null) {
                                            id = ResourceIds.resetPasswordFooter;
                                            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                id = ResourceIds.resetPasswordInput;
                                                TextInputEditText inputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                if (inputEdit != null) {
                                                    id = ResourceIds.resetPasswordInputLayout;
                                                    TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (inputLayout != null) {
                                                        // Reached only when all twelve lookups succeeded.
                                                        // Arguments follow the constructor's parameter
                                                        // order, not the field order.
                                                        return new FragmentResetPasswordBinding((ConstraintLayout) rootView, appBar, button, linearLayout, messageText, iconImage, binding_loadingView, radioFirst, radioSecond, radioGroup, footerText, inputEdit, inputLayout);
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
        // Reached only from a failed lookup. getResourceName turns the stored int id into its
        // resource name for the message, and throws its own exception if the id has no resource
        // entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

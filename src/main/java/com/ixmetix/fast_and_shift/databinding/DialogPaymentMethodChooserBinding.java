/*
 * Binds the dialog_payment_method_chooser layout to public fields for its method list, cancel and
 * confirm buttons and title text, under a LinearLayoutCompat root. The inflate overloads inflate
 * it detached, optionally add it to a parent and call bind. bind looks the four children up in the
 * order list, cancel, confirm, title, returning a binding only if each one is found and otherwise
 * throwing with the first missing ID's resource name.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPaymentMethodChooserBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    /**
     * Two distinct buttons, found under cancel_button and confirm_button.
     */
    public final AppCompatButton cancelButton, confirmButton;

    public final RecyclerView methodList;

    public final AppCompatTextView titleText;

    private DialogPaymentMethodChooserBinding(final LinearLayoutCompat rootView,
            final RecyclerView methodList, final AppCompatButton cancelButton,
            final AppCompatButton confirmButton, final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.methodList = methodList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogPaymentMethodChooserBinding bind(@NonNull final View rootView) {
        // Updated before every lookup, so after the labelled block it names the lookup that
        // failed.
        int id;
        missingId: {
            id = ResourceIds.method_list;
            final RecyclerView methodList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (methodList != null) {
                id = ResourceIds.cancel_button;
                final AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = ResourceIds.confirm_button;
                    final AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null) {
                        id = ResourceIds.title_text;
                        final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            return new DialogPaymentMethodChooserBinding(
                                    (LinearLayoutCompat) rootView, methodList, cancelButton,
                                    confirmButton, titleText);
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup; with method_list and cancel_button present but
        // confirm_button absent, the message ends with confirm_button's resource name.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static DialogPaymentMethodChooserBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // The parent, if any, provides layout parameters; adding to it happens separately below
        // and needs a non-null parent when attached is true.
        final View view = inflater.inflate(LayoutIds.dialog_payment_method_chooser, parent, false);
        if (attached) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPaymentMethodChooserBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and attached false, so addView is never reached.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}

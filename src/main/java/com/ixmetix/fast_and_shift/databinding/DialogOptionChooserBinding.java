/*
 * Binds the dialog_option_chooser layout, a LinearLayoutCompat root holding a RecyclerView, a
 * confirm button and a title text, to public fields. Either inflate overload inflates the layout
 * detached and calls bind. bind finds the three children in the order list, button, title and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first missing ID.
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

public final class DialogOptionChooserBinding implements ViewBinding {
    /**
     * Same view that bind received, cast to LinearLayoutCompat and returned by getRoot.
     */
    private final LinearLayoutCompat rootView;

    public final AppCompatButton confirmButton;

    public final RecyclerView optionList;

    public final AppCompatTextView titleText;

    private DialogOptionChooserBinding(final LinearLayoutCompat rootView,
            final RecyclerView optionList, final AppCompatButton confirmButton,
            final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.optionList = optionList;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogOptionChooserBinding bind(@NonNull final View rootView) {
        // Set before each lookup so that, on a null result, it names the view that was missing
        // once control reaches the end of the labelled block.
        int id;
        missingId: {
            id = ResourceIds.option_list;
            final RecyclerView optionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (optionList != null) {
                id = ResourceIds.confirm_button;
                final AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = ResourceIds.title_text;
                    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        return new DialogOptionChooserBinding(
                                (LinearLayoutCompat) rootView, optionList, confirmButton,
                                titleText);
                    }
                }
            }
        }
        // For example, if option_list resolves but confirm_button does not, id holds
        // confirm_button here and its resource name is appended to the message.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static DialogOptionChooserBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Passing attachToRoot false makes inflate return the layout's own root rather than the
        // parent; with attached true the view is added to parent, which must then be non-null.
        final View view = inflater.inflate(LayoutIds.dialog_option_chooser, parent, false);
        if (attached) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogOptionChooserBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}

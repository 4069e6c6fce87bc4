/*
 * Binds a layout whose only referenced view is its ConstraintLayout root, so bind does no child
 * lookups and just checks and casts the root. inflate creates the layout and defers to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class FragmentScanCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private FragmentScanCardBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentScanCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScanCardBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView. A non-null root that
        // is not a ConstraintLayout fails at the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentScanCardBinding((ConstraintLayout) rootView);
    }
}

/*
 * Wraps the use-purpose item layout, a ConstraintLayout root with no child views referenced, so
 * the holder carries only the root. inflate builds the tree, and bind just checks and casts it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixmetix.fast_and_shift.LayoutIds;

public final class ItemUsePurposeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemUsePurposeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsePurposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsePurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.itemUsePurpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsePurposeBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so the only failures are a null root (this explicit
    // NullPointerException) or a root that is not a ConstraintLayout (ClassCastException at the
    // cast).
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUsePurposeBinding((ConstraintLayout) rootView);
  }
}

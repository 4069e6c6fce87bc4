/*
 * Wraps the scanner screen's layout, whose only bound view is its ConstraintLayout root, so bind
 * wraps the view without any child lookups.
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

public final class ActivityMyScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMyScannerBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyScannerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyScannerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.activityMyScanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyScannerBinding bind(@NonNull final View rootView) {
    // With no ids to look up, this check is the only failure path, and a null root fails with the
    // parameter name as its message rather than a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new ActivityMyScannerBinding((ConstraintLayout) rootView);
  }
}

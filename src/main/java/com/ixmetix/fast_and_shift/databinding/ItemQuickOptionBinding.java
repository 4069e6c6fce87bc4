/*
 * Binds the quick-option item layout, whose root is itself an AppCompatTextView with no children
 * to resolve. bind casts the root and stores that one object both as the root and as optionText,
 * so getRoot() and optionText are the same view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ItemQuickOptionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootText;

  @NonNull
  public final AppCompatTextView optionText;

  private ItemQuickOptionBinding(@NonNull final AppCompatTextView rootText,
      @NonNull final AppCompatTextView optionText) {
    this.rootText = rootText;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootText;
  }

  @NonNull
  public static ItemQuickOptionBinding bind(@NonNull final View rootView) {
    // Turns a null root into a NullPointerException with the message rootView; there is no id
    // lookup, so no missing-view failure can follow.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    final AppCompatTextView optionText = (AppCompatTextView) rootView;
    return new ItemQuickOptionBinding(optionText, optionText);
  }

  @NonNull
  public static ItemQuickOptionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so the returned view is the text view itself, attaching it only on request
    // with a non-null parent.
    final View rootView = inflater.inflate(LayoutIds.itemQuickOption, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemQuickOptionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

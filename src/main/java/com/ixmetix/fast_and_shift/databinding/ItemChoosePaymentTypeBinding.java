/*
 * Wraps an item_choose_payment_type layout whose root is itself an FSRadioButton. The binding
 * therefore makes no child lookups and exposes only that root through getRoot.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRadioButton;

import androidx.viewbinding.ViewBinding;

public final class ItemChoosePaymentTypeBinding implements ViewBinding {
  @NonNull
  private final FSRadioButton rootView;

  private ItemChoosePaymentTypeBinding(@NonNull FSRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FSRadioButton getRoot() {
    return rootView;
  }

  /**
   * There are no children to search, so the only checks are the explicit null test and the cast.
   * The cast throws ClassCastException when the view is not an FSRadioButton.
   */
  @NonNull
  public static ItemChoosePaymentTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChoosePaymentTypeBinding((FSRadioButton) rootView);
  }

  @NonNull
  public static ItemChoosePaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosePaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the radio button itself, which bind then casts.
    View root = inflater.inflate(LayoutIds.item_choose_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

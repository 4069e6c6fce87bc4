/*
 * Binds the payment type dialog: a confirm button, a RadioGroup of payment choices and a footer
 * text under a LinearLayoutCompat root. inflate creates the tree and bind finds the three children
 * by id in that order. It returns a binding only when every child is present, and otherwise throws
 * an exception naming the first missing id. The RadioGroup is bound as a whole, and no field
 * refers to its individual buttons.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class ChoosePaymentTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final RadioGroup paymentGroup;

  @NonNull
  public final AppCompatTextView footerText;

  private ChoosePaymentTypeDialogBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final AppCompatButton confirmButton, @NonNull final RadioGroup paymentGroup,
      @NonNull final AppCompatTextView footerText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.paymentGroup = paymentGroup;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePaymentTypeDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePaymentTypeDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.choosePaymentTypeDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePaymentTypeDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      // The button is checked before the group, so a layout missing both reports confirmButtonId.
      id = ResourceIds.confirmButtonId;
      final AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break findId;
      }

      id = ResourceIds.paymentGroupId;
      // findChildViewById returns its generic type unchecked, so a view of another type under
      // paymentGroupId fails with ClassCastException at this assignment rather than returning
      // null.
      final RadioGroup paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break findId;
      }

      id = ResourceIds.textId;
      final AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break findId;
      }
      return new ChoosePaymentTypeDialogBinding((LinearLayoutCompat) rootView, confirmButton, paymentGroup, footerText);
    }

    // id names the first of the three lookups that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_spending layout: a ConstraintLayout root with amount and date text views and a
 * divider. inflate builds the tree, and bind looks up the three children in order. bind throws
 * with the first missing ID's name, or otherwise wraps them in an immutable binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code item_spending}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemSpendingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView amountText;

  public final AppCompatTextView dateText;

  /**
   * Held as a plain View, so any view type with the spending_divider ID satisfies bind.
   */
  public final View divider;

  private ItemSpendingBinding(ConstraintLayout rootView, AppCompatTextView amountText,
      AppCompatTextView dateText, View divider) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpendingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run amount, date, then divider. A null breaks to the throw with id still set, so,
    // for example, a missing date view is reported even if the divider is also absent.
    missingId: {
      id = ResourceIds.spending_amount_text;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.spending_date_text;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.spending_divider;
      // No cast here, unlike the text views, so this lookup cannot throw ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemSpendingBinding((ConstraintLayout) rootView, amountText, dateText, divider);
    }
    // Turns the last ID tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSpendingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachView) {
    // Inflates with attachToRoot false so inflate returns the item root. Attaching is done
    // separately when attachView is set.
    View view = inflater.inflate(LayoutIds.item_spending, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

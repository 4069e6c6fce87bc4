/*
 * Binds the views of a transaction item to typed fields. inflate builds the tree from
 * LayoutIds.item_home_transaction and passes its root to bind, or a caller binds an existing root.
 * bind finds six children by ID in order, throws a NullPointerException naming the first one
 * missing, and uses the root ConstraintLayout both as the root and as container.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeTransactionBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView merchantText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final ConstraintLayout container;

  private ItemHomeTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView amount,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView status,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    // Field names differ from parameter names: title becomes labelText, icon becomes image, date
    // becomes dateText, subtitle becomes merchantText and status becomes statusText.
    this.labelText = title;
    this.image = icon;
    this.dateText = date;
    this.amount = amount;
    this.merchantText = subtitle;
    this.statusText = status;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTransactionBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.itemIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      // The date view is found under ResourceIds.headline.
      id = ResourceIds.headline;
      AppCompatTextView date = ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      // amount is found under ResourceIds.value.
      id = ResourceIds.value;
      AppCompatTextView amount = ViewBindings.findChildViewById(view, id);
      if (amount == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      // status is found under ResourceIds.label. Five text views share one type, so a swapped ID
      // here would compile and bind the wrong text.
      id = ResourceIds.label;
      AppCompatTextView status = ViewBindings.findChildViewById(view, id);
      if (status == null) {
        break missingId;
      }

      // container is the root view, the same object that getRoot() returns.
      ConstraintLayout container = (ConstraintLayout) view;

      // Arguments follow the constructor order; container is last, after the six child views.
      return new ItemHomeTransactionBinding((ConstraintLayout) view, title, icon, date, amount,
          subtitle, status, container);
    }
    // id names the lookup that returned null, because each lookup sets it first.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item root as the return value; attaching to the parent is done separately by
    // addView.
    View root = inflater.inflate(LayoutIds.item_home_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

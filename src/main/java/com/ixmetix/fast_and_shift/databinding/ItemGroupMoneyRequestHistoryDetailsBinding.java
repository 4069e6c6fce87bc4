/*
 * Binds the views of one list-item layout to typed, non-null fields so callers can reach them
 * without repeated lookups. Either inflate builds the tree from
 * LayoutIds.item_group_money_request_history_details and hands its root to bind, or a caller
 * passes an already inflated root straight to bind. bind looks up each required child by ID in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. If every lookup succeeds, the views go to the private constructor and the root doubles
 * as the content field.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupMoneyRequestHistoryDetailsBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final FSConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView totalText;

  @NonNull
  public final FSConstraintLayout content;

  @NonNull
  public final AppCompatTextView amount;

  private ItemGroupMoneyRequestHistoryDetailsBinding(@NonNull FSConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView date,
      @NonNull AppCompatTextView status, @NonNull FSConstraintLayout content,
      @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.container = container;
    // Parameter names differ from field names: title is stored as nameText, status as totalText
    // and value as amount. The order matches the way bind passes them, so reordering parameters
    // silently swaps views of the same type.
    this.nameText = title;
    this.icon = icon;
    this.date = date;
    this.totalText = status;
    this.content = content;
    this.amount = value;
  }

  @Override
  @NonNull
  public FSConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMoneyRequestHistoryDetailsBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the ID that was not
    // found, so the code after the block can report it. Reaching the end of the block always
    // returns.
    missingId: {
      id = ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.date;
      AppCompatTextView date = ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds.status;
      AppCompatTextView status = ViewBindings.findChildViewById(view, id);
      if (status == null) {
        break missingId;
      }

      // The content field is the root view itself, so content and the root returned by getRoot() are the
      // same object. If the layout root is not an FSConstraintLayout, this cast fails with
      // ClassCastException.
      FSConstraintLayout content = (FSConstraintLayout) view;

      id = ResourceIds.value;
      AppCompatTextView value = ViewBindings.findChildViewById(view, id);
      if (value == null) {
        break missingId;
      }

      return new ItemGroupMoneyRequestHistoryDetailsBinding((FSConstraintLayout) view, container,
          title, icon, date, status, content, value);
    }
    // Converts the numeric ID left in id into its resource name, so the message says which view
    // was missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGroupMoneyRequestHistoryDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMoneyRequestHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so that inflate returns the layout's own root, not
    // the parent. When attachment is requested it is done afterwards by addView, and the root then
    // goes to bind either way.
    View root = inflater.inflate(LayoutIds.item_group_money_request_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

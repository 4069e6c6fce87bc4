/*
 * Wraps one inflated payment row whose root is a LinearLayoutCompat and exposes a title text and
 * an amount text. Both inflate overloads build the row and pass it to bind. bind finds both texts
 * by id, title first, and throws a NullPointerException naming the first missing id. The amount is
 * found with the same value-text id constant that the main-detail binding uses for its value
 * field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPayDetailBinding implements ViewBinding {
  private final LinearLayoutCompat rootLayout;

  public final AppCompatTextView titleText;

  /**
   * Bound from the value-text id, so the layout's element with that id is the one shown here as
   * the amount.
   */
  public final AppCompatTextView amountText;

  private ItemPayDetailBinding(final LinearLayoutCompat rootLayout,
      final AppCompatTextView titleText, final AppCompatTextView amountText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.amountText = amountText;
  }

  @NonNull
  public static ItemPayDetailBinding bind(@NonNull final View view) {
    final int titleTextId;
    final int valueTextId;
    titleTextId = ResourceIds.titleTextId;
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleTextId);
    if (titleText == null) {
      return throwMissingViewException(view, titleTextId);
    }
    valueTextId = ResourceIds.valueTextId;
    final AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(view, valueTextId);
    if (amountText == null) {
      return throwMissingViewException(view, valueTextId);
    }
    return new ItemPayDetailBinding((LinearLayoutCompat) view, titleText, amountText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemPayDetailBinding throwMissingViewException(final View view, final int id) {
    // Converts the id to its resource name for the error text, which fails with
    // Resources.NotFoundException for an unknown id.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemPayDetailBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // parentView provides layout parameters only. The row is attached through addView on request,
    // which needs a non-null parentView.
    View view = inflater.inflate(LayoutIds.itemPayDetail, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemPayDetailBinding.bind(view);
  }

  @NonNull
  public static ItemPayDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemPayDetailBinding.inflate(inflater, null, false);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}

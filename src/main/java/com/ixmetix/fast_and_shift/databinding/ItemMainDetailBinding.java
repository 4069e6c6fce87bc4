/*
 * Wraps one inflated detail row whose root is a LinearLayoutCompat and exposes its title and value
 * texts. Both inflate overloads build the row and pass it to bind. bind finds the two texts by id,
 * title first, and throws a NullPointerException naming the first id that is missing. The
 * references are fixed at construction, and getRoot returns the view given to bind.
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

public final class ItemMainDetailBinding implements ViewBinding {
  private final LinearLayoutCompat rootLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView valueText;

  private ItemMainDetailBinding(final LinearLayoutCompat rootLayout,
      final AppCompatTextView titleText, final AppCompatTextView valueText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public static ItemMainDetailBinding bind(@NonNull final View view) {
    final int titleTextId;
    final int valueTextId;
    titleTextId = ResourceIds.titleTextId;
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleTextId);
    if (titleText == null) {
      return throwMissingViewException(view, titleTextId);
    }
    valueTextId = ResourceIds.valueTextId;
    final AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(view, valueTextId);
    if (valueText == null) {
      return throwMissingViewException(view, valueTextId);
    }
    return new ItemMainDetailBinding((LinearLayoutCompat) view, titleText, valueText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemMainDetailBinding throwMissingViewException(final View view, final int id) {
    // The binding return type lets bind write each failure as a return, but this method never
    // returns normally.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemMainDetailBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // parentView is used only for layout parameters here. The addView call attaches the view when
    // asked, and it requires a non-null parentView.
    View view = inflater.inflate(LayoutIds.itemMainDetail, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemMainDetailBinding.bind(view);
  }

  @NonNull
  public static ItemMainDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemMainDetailBinding.inflate(inflater, null, false);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}

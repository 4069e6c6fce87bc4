/*
 * Wraps one inflated pager item whose root is a FrameLayout and exposes its single label text.
 * Both inflate overloads build the view and pass it to bind. bind finds the label by id and throws
 * a NullPointerException naming that id if it is absent. getRoot returns the same FrameLayout that
 * bind received.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoyaltyViewPagerBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final AppCompatTextView labelText;

  private ItemLoyaltyViewPagerBinding(final FrameLayout rootLayout,
      final AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }

  @NonNull
  public static ItemLoyaltyViewPagerBinding bind(@NonNull final View view) {
    final int labelTextId;
    labelTextId = ResourceIds.labelTextId;
    final AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, labelTextId);
    if (labelText == null) {
      return throwMissingViewException(view, labelTextId);
    }
    return new ItemLoyaltyViewPagerBinding((FrameLayout) view, labelText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemLoyaltyViewPagerBinding throwMissingViewException(final View view,
      final int id) {
    // Turns the numeric id into its resource name for the message. This throws
    // Resources.NotFoundException if the id is unknown to the view's resources.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemLoyaltyViewPagerBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // The inflater never attaches the view here. Attaching is done by addView, which needs
    // parentView to be non-null when attachToParent is true.
    View view = inflater.inflate(LayoutIds.itemLoyaltyViewPager, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemLoyaltyViewPagerBinding.bind(view);
  }

  @NonNull
  public static ItemLoyaltyViewPagerBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemLoyaltyViewPagerBinding.inflate(inflater, null, false);
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}

/*
 * Wraps one inflated pager item whose root is a FrameLayout and exposes its single icon image.
 * Both inflate overloads build the view and pass it to bind. bind finds the image by id and throws
 * a NullPointerException naming that id if it is absent. getRoot returns the FrameLayout that was
 * passed to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoyaltyIconViewPagerBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final AppCompatImageView iconImage;

  private ItemLoyaltyIconViewPagerBinding(final FrameLayout rootLayout,
      final AppCompatImageView iconImage) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
  }

  @NonNull
  public static ItemLoyaltyIconViewPagerBinding bind(@NonNull final View view) {
    final int iconImageId;
    iconImageId = ResourceIds.iconImageId;
    final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, iconImageId);
    if (iconImage == null) {
      return throwMissingViewException(view, iconImageId);
    }
    return new ItemLoyaltyIconViewPagerBinding((FrameLayout) view, iconImage);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemLoyaltyIconViewPagerBinding throwMissingViewException(final View view,
      final int id) {
    // The resource name comes from the view's own Resources, so the id has to resolve there for
    // the message to be built.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemLoyaltyIconViewPagerBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // The view is attached through addView only when attachToParent is true, and parentView must
    // then be non-null.
    View view = inflater.inflate(LayoutIds.itemLoyaltyIconViewPager, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemLoyaltyIconViewPagerBinding.bind(view);
  }

  @NonNull
  public static ItemLoyaltyIconViewPagerBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemLoyaltyIconViewPagerBinding.inflate(inflater, null, false);
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}

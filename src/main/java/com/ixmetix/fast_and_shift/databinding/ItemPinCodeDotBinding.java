/*
 * Wraps the inflated pin-code dot item layout, whose root is a FrameLayout holding one required
 * AppCompatImageView. inflate builds the view tree and hands it to bind, which looks up the image
 * by ResourceIds.dotImage before building the binding; callers then reach the views through
 * getRoot and the dotImage field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPinCodeDotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView dotImage;

  private ItemPinCodeDotBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatImageView dotImage) {
    this.rootView = rootView;
    this.dotImage = dotImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinCodeDotBinding bind(@NonNull final View rootView) {
    final int id = ResourceIds.dotImage;
    final AppCompatImageView dotImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    // A null lookup stops binding here, with the resource name of ResourceIds.dotImage in the
    // exception message, so a layout without the dot fails at bind time rather than at first use.
    if (dotImage == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child was found; a root that is not a FrameLayout throws
    // ClassCastException.
    return new ItemPinCodeDotBinding((FrameLayout) rootView, dotImage);
  }

  @NonNull
  public static ItemPinCodeDotBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false returns the item root instead of parent, so bind
    // receives the FrameLayout while parent still supplies layout parameters; when attachToParent
    // is true, parent must be non-null or addView throws.
    final View rootView = inflater.inflate(LayoutIds.itemPinCodeDot, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPinCodeDotBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

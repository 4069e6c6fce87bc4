/*
 * Binds the header item layout, whose root is itself an AppCompatImageView with no children to
 * look up. bind casts the root and stores that same object both as the root and as iconImage, so
 * getRoot() and iconImage refer to one view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ItemPowerfullHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootImage;

  @NonNull
  public final AppCompatImageView iconImage;

  private ItemPowerfullHeaderBinding(@NonNull final AppCompatImageView rootImage,
      @NonNull final AppCompatImageView iconImage) {
    this.rootImage = rootImage;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootImage;
  }

  @NonNull
  public static ItemPowerfullHeaderBinding bind(@NonNull final View rootView) {
    // Turns a null root into a NullPointerException with the message rootView; no id lookup
    // follows, so this is the only way bind reports a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    final AppCompatImageView iconImage = (AppCompatImageView) rootView;
    return new ItemPowerfullHeaderBinding(iconImage, iconImage);
  }

  @NonNull
  public static ItemPowerfullHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so the returned view is the image itself, then attaches it only when
    // asked; parent must be non-null in that case.
    final View rootView = inflater.inflate(LayoutIds.itemPowerfullHeader, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPowerfullHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

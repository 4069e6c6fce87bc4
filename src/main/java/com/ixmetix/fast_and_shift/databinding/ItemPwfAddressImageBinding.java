/*
 * Binds the address-image item layout, a ConstraintLayout root with one required
 * AppCompatImageView. inflate creates the tree from LayoutIds.itemPwfAddressImage and hands it to
 * bind, which looks up ResourceIds.addressImage and builds the binding only when that child
 * exists. Callers reach the image through addressImage and the container through getRoot.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPwfAddressImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView addressImage;

  private ItemPwfAddressImageBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final AppCompatImageView addressImage) {
    this.rootLayout = rootLayout;
    this.addressImage = addressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemPwfAddressImageBinding bind(@NonNull final View rootView) {
    final int id = ResourceIds.addressImage;
    final AppCompatImageView addressImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    // When the child is absent, the NullPointerException message carries the resource name of
    // ResourceIds.addressImage, so the failure points at the layout rather than at later use.
    if (addressImage == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs after the lookup; a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new ItemPwfAddressImageBinding((ConstraintLayout) rootView, addressImage);
  }

  @NonNull
  public static ItemPwfAddressImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Detached inflation lets parent provide layout parameters while the returned view stays the
    // item root; attaching requires a non-null parent.
    final View rootView = inflater.inflate(LayoutIds.itemPwfAddressImage, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPwfAddressImageBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the caller attaches the view itself.
    return inflate(inflater, null, false);
  }
}

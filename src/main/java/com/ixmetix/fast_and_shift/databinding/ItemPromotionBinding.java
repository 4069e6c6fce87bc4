/*
 * Binds the promotion item layout, a FrameLayout root containing one required AppCompatImageView.
 * inflate creates the tree from LayoutIds.itemPromotion and passes it to bind, which finds the
 * image by ResourceIds.promotionImage and exposes it as bannerImage.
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

public final class ItemPromotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under ResourceIds.promotionImage; the field name differs from the id.
   */
  @NonNull
  public final AppCompatImageView bannerImage;

  private ItemPromotionBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatImageView promotionImage) {
    this.rootView = rootView;
    this.bannerImage = promotionImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionBinding bind(@NonNull final View rootView) {
    final int id = ResourceIds.promotionImage;
    final AppCompatImageView promotionImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    // A null lookup ends binding with a NullPointerException carrying the image's resource name,
    // before the root is cast.
    if (promotionImage == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemPromotionBinding((FrameLayout) rootView, promotionImage);
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind receives the FrameLayout root, then attaches it to parent only on
    // request; parent must be non-null in that case.
    final View rootView = inflater.inflate(LayoutIds.itemPromotion, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

/*
 * Binds a one-image banner layout to a typed field. inflate builds the tree from
 * LayoutIds.item_home_banner and passes its root to bind, or a caller binds an existing root. bind
 * needs one child, found under ResourceIds.banner, and throws a NullPointerException naming that
 * ID if it is absent.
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

public final class ItemHomeBannerBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bannerImage;

  private ItemHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView banner) {
    this.rootView = rootView;
    // The banner parameter is stored as bannerImage.
    this.bannerImage = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View view) {
    int id;
    // With a single lookup, any break here always reports ResourceIds.banner.
    missingId: {
      id = ResourceIds.banner;
      AppCompatImageView banner = ViewBindings.findChildViewById(view, id);
      if (banner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHomeBannerBinding((ConstraintLayout) view, banner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so the returned view is the banner root; attaching is left to addView.
    View root = inflater.inflate(LayoutIds.item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

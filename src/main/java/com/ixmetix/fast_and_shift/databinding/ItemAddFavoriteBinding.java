/*
 * Binds the layout LayoutIds.itemAddFavorite, exposing one image view, iconView, and
 * favoriteLayout. favoriteLayout is the root itself rather than a looked-up child. bind therefore
 * performs one lookup, ResourceIds.addFavoriteIcon, and the constructor receives the root twice,
 * once as rootView and once as favoriteLayout.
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

public final class ItemAddFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout favoriteLayout;

  private ItemAddFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull ConstraintLayout favoriteLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.favoriteLayout = favoriteLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so LayoutParams come from parent; addView
    // attaches the root only when asked.
    View root = inflater.inflate(LayoutIds.itemAddFavorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is the only view searched for, so it is the only one that can trigger the
      // missing-view exception.
      id = ResourceIds.addFavoriteIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The same object as rootView, cast directly instead of looked up, so favoriteLayout ==
      // getRoot() always holds.
      ConstraintLayout favoriteLayout = (ConstraintLayout) rootView;

      return new ItemAddFavoriteBinding((ConstraintLayout) rootView, iconView, favoriteLayout);
    }
    // Only the addFavoriteIcon constant can reach this point; its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an item with one icon and one label to typed fields. inflate builds the tree from
 * LayoutIds.item_home_groups_and_favorites and passes its root to bind, or a caller binds an
 * existing root. bind finds both children by ID, throws a NullPointerException naming the first
 * missing one, and uses the root ConstraintLayout both as the root and as container.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeGroupsAndFavoritesBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout container;

  private ItemHomeGroupsAndFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    // The image field holds the view found under ResourceIds.itemIcon, and title holds the one
    // under ResourceIds.label.
    this.image = icon;
    this.title = label;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGroupsAndFavoritesBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup so a break leaves the failing ID for the message below the
    // block.
    missingId: {
      id = ResourceIds.itemIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.label;
      AppCompatTextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      // container and the root returned by getRoot() are the same ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) view;

      // The root is cast twice, once for rootView and once already for container; both refer to
      // the same object.
      return new ItemHomeGroupsAndFavoritesBinding((ConstraintLayout) view, icon, label, container);
    }
    String missingId = view.getResources().getResourceName(id);
    // The message carries the resource name of the one ID whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeGroupsAndFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGroupsAndFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the item root rather than the parent; addView attaches it
    // only on request.
    View root = inflater.inflate(LayoutIds.item_home_groups_and_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

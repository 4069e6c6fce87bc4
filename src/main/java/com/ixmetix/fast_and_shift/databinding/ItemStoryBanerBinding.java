/*
 * Wraps the inflated story-banner item layout, whose root is a ConstraintLayout holding one image
 * view, and gives callers typed access to that view. Either inflate overload produces the layout
 * and hands it to bind, which looks up the image by id and builds the holder. Callers with an
 * existing view call bind directly.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class ItemStoryBanerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  private ItemStoryBanerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView storyBanner) {
    this.rootView = rootView;
    this.image = storyBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent still supplies layout
    // params. The view is added by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.itemStoryBaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBanerBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = ResourceIds.storyBanner;
      AppCompatImageView storyBanner = ViewBindings.findChildViewById(rootView, id);
      if (storyBanner == null) {
        break missingId;
      }

      return new ItemStoryBanerBinding((ConstraintLayout) rootView, storyBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

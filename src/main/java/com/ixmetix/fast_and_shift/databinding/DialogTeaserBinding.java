/*
 * Binds the teaser dialog layout: two images under a ConstraintLayout root, with the root itself
 * also exposed as container. bind finds teaserImage and then logoImage, throwing an exception that
 * names the first absent id. inflate builds LayoutIds.dialogTeaser and binds it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTeaserBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView teaserImage;

  public final AppCompatImageView logoImage;

  /**
   * The same object that getRoot returns, not a separate child view.
   */
  public final ConstraintLayout container;

  private DialogTeaserBinding(ConstraintLayout rootView, AppCompatImageView teaserImage,
      AppCompatImageView logoImage, ConstraintLayout container) {
    this.rootView = rootView;
    this.teaserImage = teaserImage;
    this.logoImage = logoImage;
    this.container = container;
  }

  @NonNull
  public static DialogTeaserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.teaserImage;
      AppCompatImageView teaserImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (teaserImage == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // No lookup happens here, because the root is reused; this step cannot take the missing-id
      // path, though the cast throws ClassCastException if the root has another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new DialogTeaserBinding((ConstraintLayout) rootView, teaserImage, logoImage,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Adds the root to viewGroup only when attach is true, which requires viewGroup to be non-null.
   */
  public static DialogTeaserBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
      boolean attach) {
    View root = inflater.inflate(LayoutIds.dialogTeaser, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

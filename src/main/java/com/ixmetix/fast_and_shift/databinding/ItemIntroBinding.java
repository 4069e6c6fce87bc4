/*
 * Wraps one inflated item view whose root is a ConstraintLayout and gives callers typed references
 * to its title text, icon image and subtitle text. Both inflate overloads build the view from the
 * layout and pass it to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The object holds only these references,
 * set once in the constructor, and getRoot returns the same view that bind was given.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIntroBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView subtitleText;

  private ItemIntroBinding(
      final ConstraintLayout rootLayout,
      final AppCompatTextView titleText, final AppCompatImageView iconImage,
      final AppCompatTextView subtitleText
  ) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ItemIntroBinding bind(@NonNull final View view) {
    final int iconImageId;
    final int titleTextId;
    final int subtitleTextId;
    titleTextId = ResourceIds.introTitleTextId;
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleTextId);
    if (titleText == null) {
      return throwMissingViewException(view, titleTextId);
    }
    iconImageId = ResourceIds.introIconImageId;
    final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, iconImageId);
    if (iconImage == null) {
      return throwMissingViewException(view, iconImageId);
    }
    subtitleTextId = ResourceIds.subtitleTextId;
    final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, subtitleTextId);
    if (subtitleText == null) {
      return throwMissingViewException(view, subtitleTextId);
    }
    return new ItemIntroBinding((ConstraintLayout) view, titleText, iconImage, subtitleText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemIntroBinding throwMissingViewException(final View view, final int id) {
    // The binding return type lets each failure branch in bind be written as a return, which ends
    // that path. getResourceName itself throws Resources.NotFoundException if the id is not a
    // known resource.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemIntroBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // Passing false makes the inflater use parentView only for layout parameters. Attaching is
    // done by addView below, so parentView must be non-null whenever attachToParent is true.
    View view = inflater.inflate(LayoutIds.itemIntro, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemIntroBinding.bind(view);
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemIntroBinding.inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

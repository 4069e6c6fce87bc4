/*
 * Binds a dialog layout with three LinearLayout option rows and a title into typed fields. bind
 * checks the children in order, first through third option and then the title. It either returns a
 * binding over the LinearLayout root or throws a NullPointerException for the first missing ID.
 * inflate supplies the root from LayoutIds.dialogCreateFavorite and hands it to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DialogCreateFavoriteBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The option rows are typed as LinearLayout, so callers get the row containers, not the views
   * inside them.
   */
  public final LinearLayout firstOption;

  public final LinearLayout secondOption;

  public final LinearLayout thirdOption;

  public final AppCompatTextView titleText;

  private DialogCreateFavoriteBinding(final LinearLayout rootView,
      final LinearLayout firstOption, final LinearLayout secondOption,
      final LinearLayout thirdOption, final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateFavoriteBinding bind(@NonNull final View rootView) {
    int id;
    // On a break, id still holds the last ID tried, which is the missing one. If the third option
    // is absent, the found first and second rows are dropped and the message names
    // Destinations.thirdOption.
    missingId: {
      final LinearLayout firstOption;
      id = Destinations.firstOption;
      firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId; }
      final LinearLayout secondOption;
      id = Destinations.secondOption;
      secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId; }
      final LinearLayout thirdOption;
      id = Destinations.thirdOption;
      thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId; }
      final AppCompatTextView titleText;
      id = Destinations.titleText;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId; }
      return new DialogCreateFavoriteBinding((LinearLayout) rootView, firstOption, secondOption, thirdOption, titleText);
    }
    // Reached only through a break, because the block's last statement returns once every lookup
    // has succeeded.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogCreateFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCreateFavoriteBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent supplies only layout parameters here; attachment, if any, happens through addView
    // below.
    final View rootView = inflater.inflate(LayoutIds.dialogCreateFavorite, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

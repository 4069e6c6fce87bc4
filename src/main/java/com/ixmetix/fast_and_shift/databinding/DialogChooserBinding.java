/*
 * Binds the generic chooser dialog layout, exposing two buttons, an option RecyclerView and a
 * title text as typed fields. Both inflate overloads end in bind. bind finds each child by ID in
 * declaration order and builds the binding only when all four are present. Otherwise it reads the
 * failing ID's name from the root's resources and throws. The root must be a LinearLayoutCompat.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DialogChooserBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton firstButton;

  public final AppCompatButton secondButton;

  public final RecyclerView optionList;

  public final AppCompatTextView titleText;

  private DialogChooserBinding(final LinearLayoutCompat rootView,
      final AppCompatButton firstButton, final AppCompatButton secondButton,
      final RecyclerView optionList, final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.optionList = optionList;
    this.titleText = titleText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooserBinding bind(@NonNull final View rootView) {
    int id;
    // Breaking out of this labeled block skips the remaining lookups and the constructor, leaving
    // id at the failing ID for the message below. With a missing option list, both buttons are
    // found but the error names Destinations.optionList.
    missingId: {
      final AppCompatButton firstButton;
      id = Destinations.chooserFirstButton;
      firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId; }
      final AppCompatButton secondButton;
      id = Destinations.chooserSecondButton;
      secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId; }
      final RecyclerView optionList;
      id = Destinations.optionList;
      optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId; }
      final AppCompatTextView titleText;
      id = Destinations.titleText;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId; }
      return new DialogChooserBinding((LinearLayoutCompat) rootView, firstButton, secondButton, optionList, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChooserBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflater from attaching the view; the addView below attaches it only when
    // asked and then needs a non-null parent.
    final View rootView = inflater.inflate(LayoutIds.dialogChooser, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

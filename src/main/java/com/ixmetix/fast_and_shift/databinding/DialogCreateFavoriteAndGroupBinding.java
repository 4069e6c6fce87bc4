/*
 * Binds a dialog layout rooted in a ConstraintLayout that holds name, description and footer text
 * views. bind finds the three children by ID and throws a NullPointerException naming the first
 * absent one. When all are present it casts the root to ConstraintLayout and builds the binding.
 * Both inflate overloads end in bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DialogCreateFavoriteAndGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView nameText;

  public final AppCompatTextView descriptionText;

  public final AppCompatTextView footerText;

  private DialogCreateFavoriteAndGroupBinding(final ConstraintLayout rootView,
      final AppCompatTextView nameText, final AppCompatTextView descriptionText,
      final AppCompatTextView footerText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateFavoriteAndGroupBinding bind(@NonNull final View rootView) {
    int id;
    // Every lookup records its ID first, so a break carries the missing ID to the message; a
    // layout lacking the description view throws naming Destinations.descriptionText.
    missingId: {
      final AppCompatTextView nameText;
      id = Destinations.nameText;
      nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId; }
      final AppCompatTextView descriptionText;
      id = Destinations.descriptionText;
      descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId; }
      final AppCompatTextView footerText;
      // footerText is found under the titleText ID, the same ID other bindings in this package use
      // for their title views.
      id = Destinations.titleText;
      footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId; }
      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // after all three lookups succeed.
      return new DialogCreateFavoriteAndGroupBinding((ConstraintLayout) rootView, nameText, descriptionText, footerText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogCreateFavoriteAndGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller must
    // add it or set it as content.
    return inflate(inflater, null, false);
  }

  public static DialogCreateFavoriteAndGroupBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View rootView = inflater.inflate(LayoutIds.dialogCreateFavoriteAndGroup, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

/*
 * Binds the edit/delete dialog layout, whose root is the app's FSLinearLayout, exposing an edit
 * label and a delete label. bind needs both labels, finds them by ID in that order and throws a
 * NullPointerException naming the first one missing. inflate creates the layout and hands its root
 * to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSLinearLayout;

public final class DialogEditDeleteFavoritesAndGroupsBinding implements ViewBinding {
  /**
   * Typed as FSLinearLayout, so getRoot returns that type and the layout's root view must be one.
   */
  private final FSLinearLayout rootView;

  public final AppCompatTextView editLabel;

  public final AppCompatTextView deleteLabel;

  private DialogEditDeleteFavoritesAndGroupsBinding(final FSLinearLayout rootView,
      final AppCompatTextView editLabel, final AppCompatTextView deleteLabel) {
    this.rootView = rootView;
    this.editLabel = editLabel;
    this.deleteLabel = deleteLabel;
  }

  @Override
  public FSLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDeleteFavoritesAndGroupsBinding bind(@NonNull final View rootView) {
    int id;
    // A break here carries the failing ID out; a missing delete label gives a message with
    // Destinations.deleteLabel's name.
    missingId: {
      final AppCompatTextView editLabel;
      id = Destinations.editLabel;
      editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId; }
      final AppCompatTextView deleteLabel;
      id = Destinations.deleteLabel;
      deleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteLabel == null) {
        break missingId; }
      return new DialogEditDeleteFavoritesAndGroupsBinding((FSLinearLayout) rootView, editLabel, deleteLabel);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogEditDeleteFavoritesAndGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  public static DialogEditDeleteFavoritesAndGroupsBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Detached inflation; the addView below is the only attachment path and needs a non-null
    // parent.
    final View rootView = inflater.inflate(LayoutIds.dialogEditDeleteFavoritesAndGroups, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

/*
 * Wraps one inflated notes item whose root is a ConstraintLayout and exposes its title, the text
 * input, the input's enclosing layout and a count text. Both inflate overloads build the view and
 * pass it to bind. bind finds four children by id in order and throws a NullPointerException
 * naming the first missing one. The title and count are held as plain TextView, while the input
 * and its layout keep their specific material component types.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotesBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextInputEditText noteInput;

  public final TextInputLayout noteLayout;

  public final TextView countText;

  private ItemNotesBinding(
      final ConstraintLayout rootLayout, final TextView titleText,
      final TextInputEditText noteInput, final TextInputLayout noteLayout,
      final TextView countText
  ) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.countText = countText;
  }

  @NonNull
  public static ItemNotesBinding bind(@NonNull final View view) {
    final int titleTextId;
    final int noteInputId;
    final int noteLayoutId;
    final int countTextId;
    titleTextId = ResourceIds.notesTitleTextId;
    final TextView titleText = (TextView) ViewBindings.findChildViewById(view, titleTextId);
    if (titleText == null) {
      return throwMissingViewException(view, titleTextId);
    }
    noteInputId = ResourceIds.noteInputId;
    // The cast throws ClassCastException if the child with this id is not a TextInputEditText, for
    // example a plain EditText.
    final TextInputEditText noteInput = (TextInputEditText) ViewBindings.findChildViewById(view, noteInputId);
    if (noteInput == null) {
      return throwMissingViewException(view, noteInputId);
    }
    noteLayoutId = ResourceIds.noteLayoutId;
    // This is looked up separately from the input instead of being taken from the input's parent,
    // so the id alone decides which view is bound.
    final TextInputLayout noteLayout = (TextInputLayout) ViewBindings.findChildViewById(view, noteLayoutId);
    if (noteLayout == null) {
      return throwMissingViewException(view, noteLayoutId);
    }
    countTextId = ResourceIds.countTextId;
    final TextView countText = (TextView) ViewBindings.findChildViewById(view, countTextId);
    if (countText == null) {
      return throwMissingViewException(view, countTextId);
    }
    return new ItemNotesBinding((ConstraintLayout) view, titleText, noteInput, noteLayout, countText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemNotesBinding throwMissingViewException(final View view, final int id) {
    // Produces the id's resource name for the message, which throws Resources.NotFoundException if
    // the id is unknown.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemNotesBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // parentView supplies layout parameters only. The view is attached through addView when
    // attachToParent is true, which needs a non-null parentView.
    View view = inflater.inflate(LayoutIds.itemNotes, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemNotesBinding.bind(view);
  }

  @NonNull
  public static ItemNotesBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemNotesBinding.inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

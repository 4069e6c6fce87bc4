/*
 * Binds the group chooser dialog layout: a group RecyclerView, a confirm button and a title text.
 * bind resolves them in that order, each by its own ID. It builds the binding on the
 * LinearLayoutCompat root only if all three exist. The first missing one leads to a
 * NullPointerException carrying its resource name. inflate produces the root and passes it to
 * bind.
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

public final class DialogGroupChooserBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView groupList;

  public final AppCompatButton confirmButton;

  public final AppCompatTextView titleText;

  private DialogGroupChooserBinding(final LinearLayoutCompat rootView,
      final RecyclerView groupList, final AppCompatButton confirmButton,
      final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.groupList = groupList;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupChooserBinding bind(@NonNull final View rootView) {
    int id;
    // id tracks the lookup in progress, so a missing confirm button gives an error naming
    // Destinations.confirmButton, and the group list found before it is dropped.
    missingId: {
      final RecyclerView groupList;
      id = Destinations.groupList;
      groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId; }
      final AppCompatButton confirmButton;
      id = Destinations.confirmButton;
      confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId; }
      final AppCompatTextView titleText;
      id = Destinations.titleText;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId; }
      // Requires a LinearLayoutCompat root; other root types fail with ClassCastException.
      return new DialogGroupChooserBinding((LinearLayoutCompat) rootView, groupList, confirmButton, titleText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogGroupChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogGroupChooserBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passes parent only for layout parameters; the view is attached below when attachToParent is
    // true, which needs a non-null parent.
    final View rootView = inflater.inflate(LayoutIds.dialogGroupChooser, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

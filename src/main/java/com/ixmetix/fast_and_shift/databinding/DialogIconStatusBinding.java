/*
 * Binds the icon status dialog layout, which nests a layout bound by BasicDialogBinding plus a
 * status icon. bind first finds the container under the basicDialog ID and hands it to
 * BasicDialogBinding.bind, which resolves the nested views inside that container. It then finds
 * the icon. If either lookup in this method fails, it throws a NullPointerException naming that
 * ID.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DialogIconStatusBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * Binding for the nested layout, built from the container view rather than from rootView.
   */
  public final BasicDialogBinding basicDialog;

  public final AppCompatImageView statusIcon;

  private DialogIconStatusBinding(final LinearLayoutCompat rootView,
      final BasicDialogBinding basicDialog, final AppCompatImageView statusIcon) {
    this.rootView = rootView;
    this.basicDialog = basicDialog;
    this.statusIcon = statusIcon;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconStatusBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      final BasicDialogBinding basicDialog;
      id = Destinations.basicDialog;
      View basicDialog_BasicDialog_ContentContainer;
      basicDialog_BasicDialog_ContentContainer = ViewBindings.findChildViewById(rootView, id);
      // Only the container's presence is checked here; the nested binding is created afterwards,
      // before the status icon lookup.
      if (basicDialog_BasicDialog_ContentContainer == null) {
        break missingId; }
      final AppCompatImageView statusIcon;
      // Runs before statusIcon is searched, so whatever BasicDialogBinding.bind does with this
      // container happens first.
      basicDialog = BasicDialogBinding.bind(basicDialog_BasicDialog_ContentContainer);
      id = Destinations.statusIcon;
      statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId; }
      return new DialogIconStatusBinding((LinearLayoutCompat) rootView, basicDialog, statusIcon);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogIconStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogIconStatusBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View rootView = inflater.inflate(LayoutIds.dialogIconStatus, parent, false);
    // The view joins parent only through this addView, and only when attachToParent is true.
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

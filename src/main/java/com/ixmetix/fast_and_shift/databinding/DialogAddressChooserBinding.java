/*
 * Binds the address chooser dialog layout: an address RecyclerView, a title label and a confirm
 * button become typed fields. inflate builds the layout and forwards its root to bind. bind looks
 * up the three children in that order and returns a binding only if every one exists. The first
 * absent view stops the lookups with a NullPointerException naming its resource.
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

public final class DialogAddressChooserBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView addressList;

  public final AppCompatTextView titleText;

  public final AppCompatButton confirmButton;

  private DialogAddressChooserBinding(final LinearLayoutCompat rootView,
      final RecyclerView addressList, final AppCompatTextView titleText,
      final AppCompatButton confirmButton) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressChooserBinding bind(@NonNull final View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was missing; if
    // only the confirm button is absent, the error reports Destinations.confirmButton.
    missingId: {
      final RecyclerView addressList;
      id = Destinations.addressList;
      addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId; }
      final AppCompatTextView titleText;
      // The title field is filled from the view carrying the addressChooserLabel ID.
      id = Destinations.addressChooserLabel;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId; }
      final AppCompatButton confirmButton;
      id = Destinations.confirmButton;
      confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId; }
      // Requires a LinearLayoutCompat root; another root type throws ClassCastException after all
      // three lookups succeed.
      return new DialogAddressChooserBinding((LinearLayoutCompat) rootView, addressList, titleText, confirmButton);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogAddressChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have nothing to be resolved against, and the
    // returned view is detached.
    return inflate(inflater, null, false);
  }

  public static DialogAddressChooserBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View rootView = inflater.inflate(LayoutIds.dialogAddressChooser, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

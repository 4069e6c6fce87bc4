/*
 * Wraps one inflated provider item whose root is a ConstraintLayout and exposes its provider list,
 * divider, title, toggle switch and primary and secondary texts, plus the root again as
 * contentLayout. Both inflate overloads build the view and pass it to bind. bind looks up six
 * children by id in a fixed order and throws a NullPointerException naming the first missing id.
 * All references are final, so the binding never changes after bind returns.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMultiProviderBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final LinearLayout providerList;

  public final View divider;

  public final AppCompatTextView titleText;

  public final SwitchMaterial toggleSwitch;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView primaryText;

  public final AppCompatTextView secondaryText;

  private ItemMultiProviderBinding(
      final ConstraintLayout rootLayout, final LinearLayout providerList,
      final View divider, final AppCompatTextView titleText,
      final SwitchMaterial toggleSwitch, final ConstraintLayout contentLayout,
      final AppCompatTextView primaryText, final AppCompatTextView secondaryText
  ) {
    this.rootLayout = rootLayout;
    this.providerList = providerList;
    this.divider = divider;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.contentLayout = contentLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static ItemMultiProviderBinding bind(@NonNull final View view) {
    final int providerListId;
    final int dividerId;
    final int titleTextId;
    final int toggleSwitchId;
    final int primaryTextId;
    final int secondaryTextId;
    providerListId = ResourceIds.providerListId;
    final LinearLayout providerList = (LinearLayout) ViewBindings.findChildViewById(view, providerListId);
    if (providerList == null) {
      return throwMissingViewException(view, providerListId);
    }
    dividerId = ResourceIds.dividerId;
    // The divider is kept as a plain View with no cast, so a child of any view type carrying this
    // id is accepted.
    final View divider = ViewBindings.findChildViewById(view, dividerId);
    if (divider == null) {
      return throwMissingViewException(view, dividerId);
    }
    titleTextId = ResourceIds.providerTitleTextId;
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleTextId);
    if (titleText == null) {
      return throwMissingViewException(view, titleTextId);
    }
    toggleSwitchId = ResourceIds.toggleSwitchId;
    final SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, toggleSwitchId);
    if (toggleSwitch == null) {
      return throwMissingViewException(view, toggleSwitchId);
    }
    // contentLayout is not searched for: it is the root view itself. It and getRoot therefore
    // refer to the same object.
    final ConstraintLayout contentLayout = (ConstraintLayout) view;
    primaryTextId = ResourceIds.primaryTextId;
    final AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(view, primaryTextId);
    if (primaryText == null) {
      return throwMissingViewException(view, primaryTextId);
    }
    secondaryTextId = ResourceIds.secondaryTextId;
    final AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(view, secondaryTextId);
    if (secondaryText == null) {
      return throwMissingViewException(view, secondaryTextId);
    }
    // The root is passed twice, once as the root and once as contentLayout.
    return new ItemMultiProviderBinding((ConstraintLayout) view, providerList, divider, titleText, toggleSwitch, contentLayout, primaryText, secondaryText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemMultiProviderBinding throwMissingViewException(final View view, final int id) {
    // Builds the message from the id's resource name, which throws Resources.NotFoundException if
    // the id cannot be resolved.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemMultiProviderBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // Inflating with false leaves the view detached. addView attaches it only on request and then
    // needs a non-null parentView.
    View view = inflater.inflate(LayoutIds.itemMultiProvider, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemMultiProviderBinding.bind(view);
  }

  @NonNull
  public static ItemMultiProviderBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemMultiProviderBinding.inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

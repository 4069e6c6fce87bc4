/*
 * Binds the views of an account item layout to typed fields. inflate builds the tree from
 * LayoutIds.item_home_account and passes its root to bind, or a caller binds an existing root.
 * bind finds five children by ID in order and throws a NullPointerException naming the first one
 * missing. The root ConstraintLayout also fills the container field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeAccountBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView balance;

  @NonNull
  public final AppCompatTextView detail;

  private ItemHomeAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView name, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView balance, @NonNull AppCompatTextView detail) {
    this.rootView = rootView;
    this.name = name;
    this.container = container;
    this.icon = icon;
    this.logo = logo;
    this.balance = balance;
    this.detail = detail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAccountBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // name is looked up first, so a missing name is reported even if later IDs are missing too.
      id = ResourceIds.name;
      AppCompatTextView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      // container is the root view itself, so container and getRoot() return the same ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) view;

      // Field names do not follow the IDs: icon comes from ResourceIds.accountIcon, logo from
      // ResourceIds.icon, balance from ResourceIds.date and detail from ResourceIds.id. A change
      // to any of those IDs has to be mirrored here.
      id = ResourceIds.accountIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView logo = ViewBindings.findChildViewById(view, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.date;
      AppCompatTextView balance = ViewBindings.findChildViewById(view, id);
      if (balance == null) {
        break missingId;
      }

      id = ResourceIds.id;
      AppCompatTextView detail = ViewBindings.findChildViewById(view, id);
      if (detail == null) {
        break missingId;
      }

      // The same view is passed twice, once as the root and once as container.
      return new ItemHomeAccountBinding((ConstraintLayout) view, name, container, icon, logo,
          balance, detail);
    }
    // Builds the error message from the resource name of the ID that failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root; attachment, when requested, is done by addView.
    View root = inflater.inflate(LayoutIds.item_home_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a bank-account item built on a SwipeRevealLayout root: icon, name, number and balance
 * texts, a bank image, and edit and delete buttons with their containers. bind resolves ten
 * children by id in a fixed order and also exposes the root itself as swipeLayout. It builds the
 * object only when every child is present; otherwise it throws a NullPointerException naming the
 * first id not found. inflate builds LayoutIds.evocaBankAccount and binds it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvocaBankAccountBinding implements ViewBinding {
  /**
   * Typed as the app's SwipeRevealLayout, so bind throws ClassCastException if the layout's root
   * is any other class.
   */
  private final SwipeRevealLayout rootView;

  /**
   * Filled from ResourceIds.accountIconImage, not from an id named after the field.
   */
  public final AppCompatImageView iconImage;

  public final AppCompatTextView nameText;

  public final AppCompatTextView numberText;

  public final AppCompatTextView balanceText;

  public final AppCompatImageView bankImage;

  public final FrameLayout deleteContainer;

  /**
   * A plain View with no cast, so any view carrying the divider id is accepted.
   */
  public final View divider;

  public final AppCompatButton editButton;

  /**
   * Not looked up: bind assigns the root itself, so getRoot() and swipeLayout return the same
   * object.
   */
  public final SwipeRevealLayout swipeLayout;

  public final AppCompatButton deleteButton;

  public final LinearLayoutCompat actionsLayout;

  private EvocaBankAccountBinding(SwipeRevealLayout rootView, AppCompatImageView iconImage,
      AppCompatTextView nameText, AppCompatTextView numberText, AppCompatTextView balanceText,
      AppCompatImageView bankImage, FrameLayout deleteContainer, View divider,
      AppCompatButton editButton, SwipeRevealLayout swipeLayout, AppCompatButton deleteButton,
      LinearLayoutCompat actionsLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.numberText = numberText;
    this.balanceText = balanceText;
    this.bankImage = bankImage;
    this.deleteContainer = deleteContainer;
    this.divider = divider;
    this.editButton = editButton;
    this.swipeLayout = swipeLayout;
    this.deleteButton = deleteButton;
    this.actionsLayout = actionsLayout;
  }

  /**
   * id is set before each lookup, so a null result breaks out with id naming the failing view.
   * Example: if iconImage through bankImage are found but deleteContainer is missing, the message
   * names the deleteContainer resource and no object is built.
   */
  @NonNull
  public static EvocaBankAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.accountIconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.numberText;
      AppCompatTextView numberText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = ResourceIds.balanceText;
      AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = ResourceIds.bankImage;
      AppCompatImageView bankImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bankImage == null) {
        break missingId;
      }

      id = ResourceIds.deleteContainer;
      FrameLayout deleteContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.editButton;
      AppCompatButton editButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // This step sits between the editButton and deleteButton lookups and does no lookup of its
      // own, so it cannot take the missing-id path. A wrong root type fails here as
      // ClassCastException before deleteButton is even searched.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = ResourceIds.deleteButton;
      AppCompatButton deleteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ResourceIds.actionsLayout;
      LinearLayoutCompat actionsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // Runs only when all ten lookups have succeeded.
      return new EvocaBankAccountBinding((SwipeRevealLayout) rootView, iconImage, nameText,
          numberText, balanceText, bankImage, deleteContainer, divider, editButton, swipeLayout,
          deleteButton, actionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates unattached, then adds the root to viewGroup only when attach is true, which requires
   * a non-null viewGroup. bind always receives the item's own root.
   */
  public static EvocaBankAccountBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attach) {
    View root = inflater.inflate(LayoutIds.evocaBankAccount, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against one.
   */
  @NonNull
  public static EvocaBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public SwipeRevealLayout getRoot() {
    return rootView;
  }
}

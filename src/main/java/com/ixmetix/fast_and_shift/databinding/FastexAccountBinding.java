/*
 * Gives typed access to the views of the fastex_account layout, whose root must be a
 * SwipeRevealLayout. Each inflate overload inflates the layout and passes the root to bind. bind
 * checks the required ids one after another, casting each view to its widget type, and builds the
 * binding only when none is missing; otherwise it throws a NullPointerException naming the first
 * absent id. Several public fields carry names that differ from the ids they are bound from, and
 * the constructor is where each id is routed to its field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind can create an instance, so each public field refers to a view that was present in the
 * bound layout.
 */
public final class FastexAccountBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView accountId;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView ftAddress;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView ftRateView;

  @NonNull
  public final AppCompatTextView balance;

  @NonNull
  public final AppCompatButton unbindImage;

  @NonNull
  public final SwipeRevealLayout swipeView;

  @NonNull
  public final AppCompatButton refill;

  @NonNull
  public final LinearLayoutCompat listLayout;

  /**
   * A FrameLayout bound from frame_layout, not a button widget, so a click listener for it goes on
   * the frame.
   */
  @NonNull
  public final FrameLayout topUpButton;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * The parameter names follow the ids, while several fields are named otherwise: detail_text
   * fills accountId, subtitle_text fills ftAddress, value_text fills ftRateView, balance_text
   * fills balance, delete_button fills unbindImage, edit_button fills refill and frame_layout
   * fills topUpButton.
   */
  private FastexAccountBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView subtitleText,
      @NonNull View divider, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView balanceText, @NonNull AppCompatButton deleteButton,
      @NonNull SwipeRevealLayout swipeView, @NonNull AppCompatButton editButton,
      @NonNull LinearLayoutCompat listLayout, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView badgeImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.accountId = detailText;
    this.statusText = statusText;
    this.ftAddress = subtitleText;
    this.divider = divider;
    this.ftRateView = valueText;
    this.balance = balanceText;
    this.unbindImage = deleteButton;
    this.swipeView = swipeView;
    this.refill = editButton;
    this.listLayout = listLayout;
    this.topUpButton = frameLayout;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastexAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastexAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's root, not parent, comes back for bind;
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(LayoutIds.fastex_account, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastexAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup, so when a check breaks out it still holds the absent
    // id; if everything through balance_text resolves but delete_button does not, the message
    // names delete_button and no later id is looked at.
    missingId: {
      id = ResourceIds.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.detail_text;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.value_text;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.balance_text;
      AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = ResourceIds.delete_button;
      AppCompatButton deleteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root itself is not searched by findChildViewById, so the swipe view is the root cast
      // to its type; a root of another type throws ClassCastException here.
      SwipeRevealLayout swipeView = (SwipeRevealLayout) rootView;

      id = ResourceIds.edit_button;
      AppCompatButton editButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = ResourceIds.list_layout;
      LinearLayoutCompat listLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ResourceIds.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.badge_image;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new FastexAccountBinding((SwipeRevealLayout) rootView, iconImage, detailText,
          statusText, subtitleText, divider, valueText, balanceText, deleteButton, swipeView,
          editButton, listLayout, frameLayout, badgeImage);
    }
    // Reached only through a break, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

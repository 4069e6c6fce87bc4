/*
 * Binds the item_split_bill layout, whose root is a SwipeRevealLayout. bind looks up eight
 * children by ID in a fixed order: text views, image views and a nested content ConstraintLayout.
 * If any is missing, bind throws naming that ID. The root is exposed through both getRoot and the
 * swipeRoot field. inflate builds the tree and delegates to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code item_split_bill}.
 *
 * <p>Root view: {@link com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout}</p>
 */
public final class ItemSplitBillBinding implements ViewBinding {
  /**
   * Typed as SwipeRevealLayout, so getRoot returns that type without a further cast.
   */
  private final SwipeRevealLayout rootView;

  /**
   * Bound to ResourceIds.bill_title_text. Likewise delete is bound to bill_icon, edit to
   * bill_avatar_image, and actionIcon to profile_image; the pairing is by constructor position.
   */
  public final AppCompatTextView amount;

  public final AppCompatImageView delete;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView edit;

  public final AppCompatTextView amountText;

  public final AppCompatImageView actionIcon;

  /**
   * Found by the content_layout ID inside the swipe root, unlike the bindings whose
   * ConstraintLayout field reuses the root.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView statusText;

  /**
   * Same object as rootView, assigned from the root in bind, so it cannot be reported missing.
   */
  public final SwipeRevealLayout swipeRoot;

  private ItemSplitBillBinding(SwipeRevealLayout rootView, AppCompatTextView amount,
      AppCompatImageView delete, AppCompatTextView subtitleText, AppCompatImageView edit,
      AppCompatTextView amountText, AppCompatImageView actionIcon, ConstraintLayout contentLayout,
      AppCompatTextView statusText, SwipeRevealLayout swipeRoot) {
    this.rootView = rootView;
    this.amount = amount;
    this.delete = delete;
    this.subtitleText = subtitleText;
    this.edit = edit;
    this.amountText = amountText;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.swipeRoot = swipeRoot;
  }

  @Override
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitBillBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below with id left at the ID just tried. For example, if
    // bill_title_text, bill_icon and bill_subtitle_text are found but bill_avatar_image is not,
    // that last ID is named.
    missingId: {
      id = ResourceIds.bill_title_text;
      AppCompatTextView amount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ResourceIds.bill_icon;
      AppCompatImageView delete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ResourceIds.bill_subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.bill_avatar_image;
      AppCompatImageView edit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = ResourceIds.bill_amount_text;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.profile_image;
      AppCompatImageView actionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.bill_status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root view is also exposed as the swipe layout.
      SwipeRevealLayout swipeRoot = (SwipeRevealLayout) rootView;

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a SwipeRevealLayout, and rootView and swipeRoot receive the same reference.
      return new ItemSplitBillBinding((SwipeRevealLayout) rootView, amount, delete,
          subtitleText, edit, amountText, actionIcon, contentLayout, statusText, swipeRoot);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSplitBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSplitBillBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachView) {
    // Inflated with attachToRoot false so inflate returns the SwipeRevealLayout itself rather than
    // the parent; attaching happens only when attachView is true.
    View view = inflater.inflate(LayoutIds.item_split_bill, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

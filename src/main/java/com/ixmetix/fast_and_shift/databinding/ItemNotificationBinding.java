/*
 * Wraps one inflated notification row whose root is a SwipeRevealLayout and exposes its title,
 * message, time and date texts, an action container, a content layout and an icon image. Both
 * inflate overloads build the row and pass it to bind. bind finds seven children by id in a fixed
 * order and throws a NullPointerException naming the first missing one. The root is stored twice,
 * as the private swipeLayout and the public swipeContent, so both name the same object. Nothing
 * changes after construction.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotificationBinding implements ViewBinding {
  /**
   * Backs getRoot, and holds the same object as swipeContent.
   */
  private final SwipeRevealLayout swipeLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView messageText;

  public final FrameLayout actionContainer;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView timeText;

  public final AppCompatTextView dateText;

  /**
   * Holds the root view itself rather than a child found by id, so it is identical to what getRoot
   * returns.
   */
  public final SwipeRevealLayout swipeContent;

  public final AppCompatImageView iconImage;

  private ItemNotificationBinding(
      final SwipeRevealLayout swipeLayout,
      final AppCompatTextView titleText, final AppCompatTextView messageText,
      final FrameLayout actionContainer, final ConstraintLayout contentLayout,
      final AppCompatTextView timeText, final AppCompatTextView dateText,
      final SwipeRevealLayout swipeContent, final AppCompatImageView iconImage
  ) {
    this.swipeLayout = swipeLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionContainer = actionContainer;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.dateText = dateText;
    this.swipeContent = swipeContent;
    this.iconImage = iconImage;
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull final View view) {
    final int titleTextId;
    final int messageTextId;
    final int actionContainerId;
    final int contentLayoutId;
    final int timeTextId;
    final int dateTextId;
    final int iconImageId;
    titleTextId = ResourceIds.notificationTitleTextId;
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleTextId);
    if (titleText == null) {
      return throwMissingViewException(view, titleTextId);
    }
    messageTextId = ResourceIds.messageTextId;
    final AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(view, messageTextId);
    if (messageText == null) {
      return throwMissingViewException(view, messageTextId);
    }
    actionContainerId = ResourceIds.actionContainerId;
    final FrameLayout actionContainer = (FrameLayout) ViewBindings.findChildViewById(view, actionContainerId);
    if (actionContainer == null) {
      return throwMissingViewException(view, actionContainerId);
    }
    contentLayoutId = ResourceIds.contentLayoutId;
    final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, contentLayoutId);
    if (contentLayout == null) {
      return throwMissingViewException(view, contentLayoutId);
    }
    timeTextId = ResourceIds.timeTextId;
    final AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(view, timeTextId);
    if (timeText == null) {
      return throwMissingViewException(view, timeTextId);
    }
    dateTextId = ResourceIds.dateTextId;
    final AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view, dateTextId);
    if (dateText == null) {
      return throwMissingViewException(view, dateTextId);
    }
    // The root is cast before the icon is looked up. A root that is not a SwipeRevealLayout
    // therefore fails with ClassCastException even when the icon is also missing.
    final SwipeRevealLayout swipeLayout = (SwipeRevealLayout) view;
    iconImageId = ResourceIds.notificationIconImageId;
    final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, iconImageId);
    if (iconImage == null) {
      return throwMissingViewException(view, iconImageId);
    }
    // swipeLayout is passed for both the root slot and the swipeContent slot, which is what makes
    // the two fields the same object.
    return new ItemNotificationBinding(swipeLayout, titleText, messageText, actionContainer, contentLayout, timeText, dateText, swipeLayout, iconImage);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemNotificationBinding throwMissingViewException(final View view, final int id) {
    // Resolves the id's resource name for the message. This throws Resources.NotFoundException if
    // the view's resources do not know the id.
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemNotificationBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // The inflater does not attach the view, and parentView only shapes the layout parameters.
    // addView attaches it on request and needs a non-null parentView.
    View view = inflater.inflate(LayoutIds.itemNotification, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemNotificationBinding.bind(view);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemNotificationBinding.inflate(inflater, null, false);
  }

  @Override
  public SwipeRevealLayout getRoot() {
    return swipeLayout;
  }
}

/*
 * Binds the views of the pending-request list item to typed fields, using the same flow as the
 * other bindings. inflate builds the tree from LayoutIds.item_group_money_request_pending_history
 * and passes its root to bind, or a caller binds an existing root. bind checks ten child IDs one
 * after another and throws a NullPointerException naming the first one missing. The root, cast to
 * FSConstraintLayout, is stored both as the root and as content.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupMoneyRequestPendingHistoryBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final FSConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView groupName;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatTextView request;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final FSConstraintLayout content;

  @NonNull
  public final AppCompatTextView amount;

  private ItemGroupMoneyRequestPendingHistoryBinding(@NonNull FSConstraintLayout rootView,
      @NonNull AppCompatTextView actionButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView leadingIcon,
      @NonNull AppCompatTextView request, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView date, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView status, @NonNull FSConstraintLayout content,
      @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    // Several fields take views looked up under differently named IDs: groupName comes from
    // ResourceIds.title, arrow from ResourceIds.icon, progressBar from ResourceIds.progress and
    // amount from ResourceIds.value.
    this.groupName = title;
    this.leadingIcon = leadingIcon;
    this.request = request;
    this.arrow = icon;
    this.date = date;
    this.progressBar = progress;
    this.status = status;
    this.content = content;
    this.amount = value;
  }

  @Override
  @NonNull
  public FSConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMoneyRequestPendingHistoryBinding bind(@NonNull View view) {
    int id;
    // Each lookup assigns id first, so a break leaves the failing ID in place for the error
    // message built after the block.
    missingId: {
      // actionButton is found under ResourceIds.header. A layout change to that ID must keep this
      // constant in step.
      id = ResourceIds.header;
      AppCompatTextView actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(view, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // The request field is looked up under ResourceIds.caption, not under an ID called
      // request. Renaming the layout ID must follow this constant.
      id = ResourceIds.caption;
      AppCompatTextView request = ViewBindings.findChildViewById(view, id);
      if (request == null) {
        break missingId;
      }

      // The view found here under ResourceIds.icon becomes the arrow field, while leadingIcon uses
      // its own ID.
      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.date;
      AppCompatTextView date = ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      // ProgressBar is a plain platform widget here, unlike the AppCompat text and image views
      // around it.
      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.status;
      AppCompatTextView status = ViewBindings.findChildViewById(view, id);
      if (status == null) {
        break missingId;
      }

      // content is the root view cast to FSConstraintLayout, so it is the same object that getRoot()
      // returns.
      FSConstraintLayout content = (FSConstraintLayout) view;

      id = ResourceIds.value;
      AppCompatTextView value = ViewBindings.findChildViewById(view, id);
      if (value == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Several parameters share the
      // type AppCompatTextView, so the compiler would not catch a swap.
      return new ItemGroupMoneyRequestPendingHistoryBinding((FSConstraintLayout) view, actionButton,
          container, title, leadingIcon, request, icon, date, progress, status, content, value);
    }
    // Only reached by a break, so id names exactly one lookup that returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGroupMoneyRequestPendingHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMoneyRequestPendingHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate so the returned view is the layout root; addView attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_group_money_request_pending_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the views of a history list item, which has a checkbox and several text and icon slots, to
 * typed fields. inflate builds the tree from LayoutIds.item_history and passes its root to bind,
 * or a caller binds an existing root. bind looks up ten children in order and throws a
 * NullPointerException naming the first ID missing. The root must be an FSConstraintLayout; it is
 * stored both as the root and as content.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHistoryBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final FSConstraintLayout rootView;

  @NonNull
  public final FrameLayout checkboxContainer;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final FSConstraintLayout content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView value;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatImageView statusIcon;

  private ItemHistoryBinding(@NonNull FSConstraintLayout rootView,
      @NonNull FrameLayout checkboxContainer, @NonNull AppCompatCheckBox checkbox,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView chevron,
      @NonNull FSConstraintLayout content, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView value, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView amount,
      @NonNull AppCompatImageView statusIcon) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.checkbox = checkbox;
    this.title = title;
    this.chevron = chevron;
    this.content = content;
    this.icon = icon;
    this.value = value;
    this.subtitle = subtitle;
    this.date = date;
    this.amount = amount;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FSConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: the first absent
      // one in this sequence wins.
      id = ResourceIds.checkboxContainer;
      FrameLayout checkboxContainer = ViewBindings.findChildViewById(view, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = ResourceIds.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(view, id);
      if (checkbox == null) {
        break missingId;
      }

      // The title field is filled from ResourceIds.headline, not from an ID named title.
      id = ResourceIds.headline;
      AppCompatTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(view, id);
      if (chevron == null) {
        break missingId;
      }

      // content is not a child view; it is the root itself cast to FSConstraintLayout, the same
      // object that getRoot() returns.
      FSConstraintLayout content = (FSConstraintLayout) view;

      // icon is filled from ResourceIds.image.
      id = ResourceIds.image;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.value;
      AppCompatTextView value = ViewBindings.findChildViewById(view, id);
      if (value == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      // The date field is filled from ResourceIds.label. Renaming either side needs this line
      // changed to match.
      id = ResourceIds.label;
      AppCompatTextView date = ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(view, id);
      if (amount == null) {
        break missingId;
      }

      id = ResourceIds.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(view, id);
      if (statusIcon == null) {
        break missingId;
      }

      // content sits between chevron and icon in the argument list, which is its place in the
      // constructor signature.
      return new ItemHistoryBinding((FSConstraintLayout) view, checkboxContainer, checkbox, title, chevron, content,
          icon, value, subtitle, date, amount, statusIcon);
    }
    // id still holds the ID whose lookup failed, because every lookup assigns it before searching.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so it returns the item root; the optional attachment is a separate
    // addView call before bind.
    View root = inflater.inflate(LayoutIds.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

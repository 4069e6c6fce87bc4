/*
 * Gives typed access to the views of the fast_bank_account layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required id in a fixed order and casts each view it finds to its declared
 * widget type. Only when every lookup succeeds does it hand the views to the private constructor;
 * the first id not found ends the lookup with a NullPointerException naming that id. The layout
 * root must be a SwipeRevealLayout, and that one object is kept both as the private root and as
 * the public swipeView.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, so every field is non-null and fixed once the binding exists.
 */
public final class FastBankAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as swipeView, since both come from the bound root.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final SwipeRevealLayout swipeView;

  @NonNull
  public final FSConstraintLayout contentLayout;

  @NonNull
  public final AppCompatButton editButton;

  @NonNull
  public final LinearLayoutCompat listLayout;

  private FastBankAccountBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView arrowImage,
      @NonNull FrameLayout contentFrame, @NonNull View divider,
      @NonNull AppCompatButton deleteButton, @NonNull SwipeRevealLayout swipeView,
      @NonNull FSConstraintLayout contentLayout, @NonNull AppCompatButton editButton,
      @NonNull LinearLayoutCompat listLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.arrowImage = arrowImage;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.deleteButton = deleteButton;
    this.swipeView = swipeView;
    this.contentLayout = contentLayout;
    this.editButton = editButton;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build layout params from,
   * and nothing is attached.
   */
  @NonNull
  public static FastBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, which is
    // what bind needs; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(LayoutIds.fast_bank_account, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; a view found with another type fails its cast with
   * ClassCastException rather than producing the missing-view message.
   */
  @NonNull
  public static FastBankAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the last id tried, so after a break it names the view that was absent; for
    // example, if icon_image and title_text resolve but subtitle_text does not, the third check
    // breaks out and the message names subtitle_text.
    missingId: {
      id = ResourceIds.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.arrow_image;
      AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.delete_button;
      AppCompatButton deleteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, never the root itself, so the swipe view,
      // which is the root, is taken by casting rootView instead of by id.
      SwipeRevealLayout swipeView = (SwipeRevealLayout) rootView;

      id = ResourceIds.content_layout;
      FSConstraintLayout contentLayout = (FSConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      return new FastBankAccountBinding((SwipeRevealLayout) rootView, iconImage, titleText,
          subtitleText, arrowImage, contentFrame, divider, deleteButton, swipeView, contentLayout,
          editButton, listLayout);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

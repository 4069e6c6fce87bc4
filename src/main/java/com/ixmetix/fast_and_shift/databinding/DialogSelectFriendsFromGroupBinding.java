/*
 * Gives typed access to the friend-selection dialog: a RecyclerView, a divider, cancel and confirm
 * buttons, a title and an emptyText view under a ConstraintLayout root. bind resolves the six
 * children by id in order and builds the object only when all of them exist. inflate creates
 * LayoutIds.dialogSelectFriendsFromGroup and then binds it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectFriendsFromGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView friendsList;

  /**
   * Kept as a plain View, so bind makes no cast and accepts any view type that carries the
   * friendsDivider id.
   */
  public final View divider;

  public final AppCompatButton cancelButton;

  public final AppCompatButton confirmButton;

  /**
   * The field names differ from the ids bind uses: titleText comes from friendsTitleText, and
   * emptyText from the shared textId.
   */
  public final AppCompatTextView titleText;

  public final AppCompatTextView emptyText;

  private DialogSelectFriendsFromGroupBinding(ConstraintLayout rootView,
      RecyclerView friendsList, View divider, AppCompatButton cancelButton,
      AppCompatButton confirmButton, AppCompatTextView titleText, AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.friendsList = friendsList;
    this.divider = divider;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.emptyText = emptyText;
  }

  /**
   * When a lookup returns null, id still holds that lookup's id as the block is left, so the error
   * names it. For example, a layout that lacks the cancelButton id fails with that name after
   * friendsList and the divider were found.
   */
  @NonNull
  public static DialogSelectFriendsFromGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.friendsList;
      RecyclerView friendsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      id = ResourceIds.friendsDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.friendsTitleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.textId;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all six children are present; the root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogSelectFriendsFromGroupBinding((ConstraintLayout) rootView, friendsList,
          divider, cancelButton, confirmButton, titleText, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates unattached and adds the root by hand when attach is true, which requires a non-null
   * viewGroup.
   */
  public static DialogSelectFriendsFromGroupBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attach) {
    View root = inflater.inflate(LayoutIds.dialogSelectFriendsFromGroup, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFriendsFromGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

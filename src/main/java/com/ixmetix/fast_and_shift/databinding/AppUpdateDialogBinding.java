/*
 * Holds the update dialog's three text views and its update button under a ConstraintLayout root.
 * Inflating creates the tree and delegates to bind, which finds each child by id in turn. bind
 * either returns a complete binding or throws an exception naming the first id it could not find.
 * Field names differ from the ids behind them, for example titleText comes from updateTitleId and
 * versionText from textId, so the lookups in bind show which resource each field holds.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class AppUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final AppCompatButton updateButton;

  private AppUpdateDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatTextView messageText,
      @NonNull final AppCompatTextView versionText, @NonNull final AppCompatButton updateButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.versionText = versionText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.appUpdateDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      // findChildViewById skips rootView itself and searches only its descendants, so the root
      // carrying this id would not satisfy the lookup.
      id = ResourceIds.updateTitleId;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break findId;
      }

      id = ResourceIds.updateMessageId;
      final AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break findId;
      }

      // versionText is taken from the shared textId, so this layout must give its version line
      // that id, and renaming it in the layout makes bind throw at this step.
      id = ResourceIds.textId;
      final AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break findId;
      }

      id = ResourceIds.updateButtonId;
      final AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break findId;
      }
      return new AppUpdateDialogBinding((ConstraintLayout) rootView, titleText, messageText, versionText, updateButton);
    }

    // id still holds the failing lookup's value, for example updateButtonId when the three text
    // views were found and the button was not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

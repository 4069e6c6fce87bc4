/*
 * Binds one bank row layout, which is an icon and a name label under a ConstraintLayout root. A
 * row is either inflated here or bound to an existing row view through bind. The three-argument
 * inflate can take the list as parent so the row's layout parameters are resolved without
 * attaching it. bind checks both children in order and throws an exception naming the first one
 * absent.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class BankRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  private BankRecyclerItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView iconImage, @NonNull final AppCompatTextView nameText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankRecyclerItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankRecyclerItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false resolves the root's width and height against parent's layout
    // params type without adding the view, and only the addView below attaches it.
    final View root = inflater.inflate(LayoutIds.bankRecyclerItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankRecyclerItemBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      // The icon is checked before the name, so a row missing both reports bankIconId.
      id = ResourceIds.bankIconId;
      final AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break findId;
      }

      id = ResourceIds.textId;
      final AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break findId;
      }
      return new BankRecyclerItemBinding((ConstraintLayout) rootView, iconImage, nameText);
    }

    // id holds whichever of the two lookups failed, and its resource name goes into the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

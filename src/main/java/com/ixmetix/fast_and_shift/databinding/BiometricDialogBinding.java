/*
 * Binds the biometric dialog layout, whose one field is a nested BasicDialogBinding for an
 * embedded block of basic dialog views. bind finds that block by dialogContentId and hands it to
 * BasicDialogBinding.bind. The dialog's title, message and buttons are therefore reached through
 * dialogContent rather than through fields of this class.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class BiometricDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BasicDialogBinding dialogContent;

  private BiometricDialogBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final BasicDialogBinding dialogContent) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.biometricDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      id = ResourceIds.dialogContentId;
      final View dialogContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentView == null) {
        break findId;
      }
      // This nested bind runs only after the outer lookup succeeds. If the block lacks one of the
      // basic dialog's views, the exception comes from BasicDialogBinding.bind and names that
      // inner id, not dialogContentId. The found view must itself be a LinearLayoutCompat.
      final BasicDialogBinding dialogContent = BasicDialogBinding.bind(dialogContentView);
      return new BiometricDialogBinding((LinearLayoutCompat) rootView, dialogContent);
    }

    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

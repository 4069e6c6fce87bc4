/*
 * Binds the simple dialog layout, a LinearLayoutCompat root whose only bound child is an included
 * basic dialog. bind finds that child by id and wraps it with BasicDialogBinding.bind, so callers
 * reach the dialog's views through the nested binding. The inflate overloads inflate the layout
 * and then call bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class SimpleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BasicDialogBinding dialogBinding;

  private SimpleDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BasicDialogBinding dialogBinding) {
    this.rootView = rootView;
    this.dialogBinding = dialogBinding;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDialogBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.basicDialog;
      // This is the block's single lookup, so the message below can only name basicDialog.
      View dialogBinding = ViewBindings.findChildViewById(view, id);
      if (dialogBinding == null) {
        break missingId;
      }
      // Anything thrown inside the nested bind propagates unchanged rather than breaking out of
      // the block.
      BasicDialogBinding binding_dialogBinding = BasicDialogBinding.bind(dialogBinding);

      return new SimpleDialogBinding((LinearLayoutCompat) view, binding_dialogBinding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches when requested and then needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.simpleDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

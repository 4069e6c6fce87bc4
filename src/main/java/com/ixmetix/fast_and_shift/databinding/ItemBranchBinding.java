/*
 * Binds the item_branch_layout tree, a ConstraintLayout root with one required text child. bind
 * fails with the missing id's name if that child is absent, and inflate builds the tree before
 * binding it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBranchBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView branchTextView1;

  /**
   * Same object as the root: bind fills it from a cast of rootView rather than a lookup.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  private ItemBranchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView branchTextView1,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.branchTextView1 = branchTextView1;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A single lookup, so any failure here names branchTextView1; the root cast follows only when it
   * succeeds.
   */
  @NonNull
  public static ItemBranchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.branchTextView1;
      androidx.appcompat.widget.AppCompatTextView branchTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (branchTextView1 == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error if the root is not a
      // ConstraintLayout.
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      return new ItemBranchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, branchTextView1,
          constraintLayout);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.item_branch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemBranchBinding.bind(root);
  }
}

/*
 * Binds the item_beneficiary_bottom_dialog layout, a ConstraintLayout root with two required text
 * children. bind finds both texts by id and throws if either is absent, then stores the root in
 * two fields. The inflate overloads create the tree and pass it to bind.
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

public final class ItemBeneficiaryBottomDialogBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView beneficiaryTextView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView beneficiaryTextView2;

  /**
   * Not a looked-up child: bind assigns the cast root here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout;

  private ItemBeneficiaryBottomDialogBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView beneficiaryTextView1,
      @NonNull androidx.appcompat.widget.AppCompatTextView beneficiaryTextView2,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout) {
    this.rootView = rootView;
    this.beneficiaryTextView1 = beneficiaryTextView1;
    this.beneficiaryTextView2 = beneficiaryTextView2;
    this.beneficiaryLayout = beneficiaryLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up beneficiaryTextView1 and then beneficiaryTextView2; a miss breaks out with id still
   * set, so the exception names the first absent view. Lookups are limited to views below this
   * root, so the same constants used in other layouts do not interfere.
   */
  @NonNull
  public static ItemBeneficiaryBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.beneficiaryTextView1;
      androidx.appcompat.widget.AppCompatTextView beneficiaryTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTextView1 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryTextView2;
      androidx.appcompat.widget.AppCompatTextView beneficiaryTextView2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTextView2 == null) {
        break missingId;
      }

      // The root stands in for beneficiaryLayout; this cast throws ClassCastException if the root
      // is not a ConstraintLayout, after both texts were found.
      androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      return new ItemBeneficiaryBottomDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          beneficiaryTextView1, beneficiaryTextView2, beneficiaryLayout);
    }
    // Only the break path reaches this point, with id holding the constant that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBeneficiaryBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeneficiaryBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens below when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.item_beneficiary_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemBeneficiaryBottomDialogBinding.bind(root);
  }
}

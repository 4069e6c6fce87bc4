/*
 * Binds the item_beneficiary_layout tree, whose root is a SwipeRevealLayout, to typed fields:
 * seven children found by id plus the root itself. Each inflate overload creates the tree and
 * hands it to bind, which checks every child before calling the private constructor, so all fields
 * of a finished binding are non-null. The swipeRevealLayout field and getRoot return the same
 * object, because bind passes one cast root for both.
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

public final class ItemBeneficiaryBinding implements ViewBinding {
  @NonNull
  private final com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView beneficiaryTextView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView beneficiaryImageView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView beneficiaryImageView2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView beneficiaryTextView2;

  /**
   * Typed as a plain View: bind stores whatever view carries this id without casting it, so any
   * view class in the layout satisfies the lookup.
   */
  @NonNull
  public final View beneficiaryView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout;

  @NonNull
  public final com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout;

  /**
   * Reached only from bind after all seven lookups succeeded; parameters are assigned in
   * declaration order with no validation of their own.
   */
  private ItemBeneficiaryBinding(
      @NonNull com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView beneficiaryTextView1,
      @NonNull androidx.appcompat.widget.AppCompatImageView beneficiaryImageView1,
      @NonNull androidx.appcompat.widget.AppCompatImageView beneficiaryImageView2,
      @NonNull androidx.appcompat.widget.AppCompatTextView beneficiaryTextView2,
      @NonNull View beneficiaryView1,
      @NonNull androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout,
      @NonNull com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout) {
    this.rootView = rootView;
    this.beneficiaryTextView1 = beneficiaryTextView1;
    this.beneficiaryImageView1 = beneficiaryImageView1;
    this.beneficiaryImageView2 = beneficiaryImageView2;
    this.beneficiaryTextView2 = beneficiaryTextView2;
    this.beneficiaryView1 = beneficiaryView1;
    this.beneficiaryImageView3 = beneficiaryImageView3;
    this.beneficiaryLayout = beneficiaryLayout;
    this.swipeRevealLayout = swipeRevealLayout;
  }

  @Override
  @NonNull
  public com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the ids in a fixed order: beneficiaryTextView1, the two image views,
   * beneficiaryTextView2, beneficiaryView1, beneficiaryImageView3, then beneficiaryLayout. A null
   * result breaks out of the missingId block with id still set, so the exception names the first
   * absent view in that order. For example, if only beneficiaryLayout is missing, all six earlier
   * lookups pass and the message names beneficiaryLayout.
   */
  @NonNull
  public static ItemBeneficiaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.beneficiaryTextView1;
      androidx.appcompat.widget.AppCompatTextView beneficiaryTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTextView1 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryImageView1;
      androidx.appcompat.widget.AppCompatImageView beneficiaryImageView1 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryImageView1 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryImageView2;
      androidx.appcompat.widget.AppCompatImageView beneficiaryImageView2 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryImageView2 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryTextView2;
      androidx.appcompat.widget.AppCompatTextView beneficiaryTextView2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTextView2 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryView1;
      // No cast at this step, unlike the other lookups, so a view of any class with this id is
      // accepted without a ClassCastException.
      View beneficiaryView1 = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryView1 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryImageView3;
      androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryImageView3 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryLayout;
      androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryLayout == null) {
        break missingId;
      }

      // Cast only once every child is present; a root that is not a SwipeRevealLayout throws
      // ClassCastException here instead of the missing-view error.
      com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout = (com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout) rootView;

      return new ItemBeneficiaryBinding((com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout) rootView,
          beneficiaryTextView1, beneficiaryImageView1, beneficiaryImageView2,
          beneficiaryTextView2, beneficiaryView1, beneficiaryImageView3, beneficiaryLayout,
          swipeRevealLayout);
    }
    // Only the break path arrives here; the label and this local share a name but not a namespace.
    // The resource name of the failed id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no container, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the inflater from attaching; the
    // explicit addView then attaches only on request, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_beneficiary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemBeneficiaryBinding.bind(root);
  }
}

/*
 * Binds the item_cars_and_fines_layout tree, whose root is a SwipeRevealLayout, to typed fields:
 * seven children found by id plus the root. Several ids come from the ResourceIds constants that
 * other layouts also use, such as autoCardImageView2 and beneficiaryLayout. Lookups stay within
 * this root, so the shared ids do not interfere. inflate builds the tree and hands it to bind,
 * which verifies all children before calling the private constructor.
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

public final class ItemCarsAndFinesBinding implements ViewBinding {
  @NonNull
  private final com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView carsAndFinesImageView1;

  /**
   * Uses the same id constant as the auto card history layout, resolved only among this tree's
   * views.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView autoCardImageView2;

  /**
   * Typed as a plain View with no cast in bind, so any view class with this id is accepted.
   */
  @NonNull
  public final View beneficiaryView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView autoCardImageView3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView carsAndFinesTextView1;

  /**
   * Same object as rootView, filled from one cast of the root rather than by lookup.
   */
  @NonNull
  public final com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout;

  /**
   * Only bind calls this after all lookups succeeded; image view parameters share a type, so their
   * order decides which field each view lands in.
   */
  private ItemCarsAndFinesBinding(
      @NonNull com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView carsAndFinesImageView1,
      @NonNull androidx.appcompat.widget.AppCompatImageView autoCardImageView2,
      @NonNull View beneficiaryView1,
      @NonNull androidx.appcompat.widget.AppCompatImageView autoCardImageView3,
      @NonNull androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout beneficiaryLayout,
      @NonNull androidx.appcompat.widget.AppCompatTextView carsAndFinesTextView1,
      @NonNull com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout) {
    this.rootView = rootView;
    this.carsAndFinesImageView1 = carsAndFinesImageView1;
    this.autoCardImageView2 = autoCardImageView2;
    this.beneficiaryView1 = beneficiaryView1;
    this.autoCardImageView3 = autoCardImageView3;
    this.beneficiaryImageView3 = beneficiaryImageView3;
    this.beneficiaryLayout = beneficiaryLayout;
    this.carsAndFinesTextView1 = carsAndFinesTextView1;
    this.swipeRevealLayout = swipeRevealLayout;
  }

  @Override
  @NonNull
  public com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the seven ids in a fixed order, and the first null breaks out of the missingId block
   * with id still set. For example, if beneficiaryView1 and carsAndFinesTextView1 are both
   * missing, the first two image lookups pass, the search stops at beneficiaryView1, and that name
   * appears in the exception.
   */
  @NonNull
  public static ItemCarsAndFinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.carsAndFinesImageView1;
      androidx.appcompat.widget.AppCompatImageView carsAndFinesImageView1 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (carsAndFinesImageView1 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardImageView2;
      androidx.appcompat.widget.AppCompatImageView autoCardImageView2 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardImageView2 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryView1;
      View beneficiaryView1 = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryView1 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardImageView3;
      androidx.appcompat.widget.AppCompatImageView autoCardImageView3 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardImageView3 == null) {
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

      id = ResourceIds.carsAndFinesTextView1;
      androidx.appcompat.widget.AppCompatTextView carsAndFinesTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (carsAndFinesTextView1 == null) {
        break missingId;
      }

      // The cast runs only after every child was found; a root of another type throws
      // ClassCastException instead of the missing-view error.
      com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout = (com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout) rootView;

      return new ItemCarsAndFinesBinding((com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout) rootView,
          carsAndFinesImageView1, autoCardImageView2, beneficiaryView1, autoCardImageView3,
          beneficiaryImageView3, beneficiaryLayout, carsAndFinesTextView1, swipeRevealLayout);
    }
    // The break path arrives here; the label and this local share a name but not a namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemCarsAndFinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarsAndFinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without the inflater attaching; the explicit addView runs only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.item_cars_and_fines_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemCarsAndFinesBinding.bind(root);
  }
}

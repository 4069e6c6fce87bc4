/*
 * Binds the bottom sheet layout, which is a title and a RecyclerView under a ConstraintLayout
 * root. Unlike most bindings here, the bottomSheet field is not looked up by id: bind casts the
 * root itself and passes it in. bottomSheet and getRoot therefore return the same object. Only the
 * title and the list are searched, in that order.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView terminalsRecycler;

  /**
   * contentLayout and recyclerView are stored under the public names bottomSheet and
   * terminalsRecycler, which are the names callers see.
   */
  private BottomSheetLayoutBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final TextView titleText,
      @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomSheet = contentLayout;
    this.titleText = titleText;
    this.terminalsRecycler = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.bottomSheetLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when both children are present.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ResourceIds.sheetTitleId;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break findId;
      }

      id = ResourceIds.recyclerViewId;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break findId;
      }
      // rootView is cast a second time here, so the first two arguments are the same view.
      return new BottomSheetLayoutBinding((ConstraintLayout) rootView, contentLayout, titleText, recyclerView);
    }

    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

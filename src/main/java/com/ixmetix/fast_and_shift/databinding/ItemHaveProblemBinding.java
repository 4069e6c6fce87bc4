/*
 * Binds a small layout with a divider and a message text to typed fields. inflate builds the tree
 * from LayoutIds.item_have_problem and hands its root to bind, or a caller binds an existing root.
 * bind requires both children and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHaveProblemBinding implements ViewBinding {
  /**
   * The root view that this binding represents. 
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView message;

  private ItemHaveProblemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.divider = divider;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHaveProblemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.message;
      AppCompatTextView message = ViewBindings.findChildViewById(view, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root is another type makes this throw
      // ClassCastException, even though both children were found.
      return new ItemHaveProblemBinding((ConstraintLayout) view, divider, message);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHaveProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHaveProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent; attaching, if
    // requested, happens through addView.
    View root = inflater.inflate(LayoutIds.item_have_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a recycler string item layout, a ConstraintLayout root with one required
 * AppCompatTextView. inflate creates the tree from LayoutIds.itemRecyclerString and passes it to
 * bind, which looks up ResourceIds.itemText and builds the binding only if the text view is
 * present. Callers set the text through itemText and reach the row container through getRoot.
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

public final class ItemRecyclerStringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView itemText;

  private ItemRecyclerStringBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final AppCompatTextView itemText) {
    this.rootLayout = rootLayout;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRecyclerStringBinding bind(@NonNull final View rootView) {
    final int id = ResourceIds.itemText;
    final AppCompatTextView itemText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    // A missing text view ends binding here with a NullPointerException naming
    // ResourceIds.itemText's resource, before the root is cast.
    if (itemText == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child is found; a non-ConstraintLayout root throws
    // ClassCastException.
    return new ItemRecyclerStringBinding((ConstraintLayout) rootView, itemText);
  }

  @NonNull
  public static ItemRecyclerStringBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Detached inflation returns the row root for bind while parent supplies layout parameters;
    // attachToParent true needs a non-null parent.
    final View rootView = inflater.inflate(LayoutIds.itemRecyclerString, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemRecyclerStringBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent, so the caller must attach the view itself.
    return inflate(inflater, null, false);
  }
}

/*
 * Wraps the item_auto_card_history layout in an object whose public final fields give typed access
 * to its views: a SwipeRevealLayout root and eight required children. Callers either use one of
 * the inflate overloads, which build the tree and then call bind, or pass an existing root
 * straight to bind. bind looks up each child by its ResourceIds constant, and it reaches the
 * private constructor only after every lookup succeeded. As a result, a built binding never holds
 * a null field. getRoot returns the root, which is also stored in the swipeRevealLayout field.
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

public final class ItemAutoCardHistoryBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it from the same cast root it uses for
   * swipeRevealLayout, so the two fields refer to one object.
   */
  @NonNull
  private final com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView autoCardTextView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView autoCardTextView2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView autoCardImageView1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView autoCardTextView3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView autoCardImageView2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView autoCardImageView3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView autoCardTextView4;

  @NonNull
  public final com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout autoCardLayout;

  /**
   * Not a child found by id: bind assigns the root itself here, so this field needs no lookup and
   * can never be missing once the root cast has succeeded.
   */
  @NonNull
  public final com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout;

  /**
   * Only bind calls this, and only after every lookup returned non-null; the arguments are stored
   * exactly in the order given, with no checks of their own.
   */
  private ItemAutoCardHistoryBinding(
      @NonNull com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView autoCardTextView1,
      @NonNull androidx.appcompat.widget.AppCompatTextView autoCardTextView2,
      @NonNull androidx.appcompat.widget.AppCompatImageView autoCardImageView1,
      @NonNull androidx.appcompat.widget.AppCompatTextView autoCardTextView3,
      @NonNull androidx.appcompat.widget.AppCompatImageView autoCardImageView2,
      @NonNull androidx.appcompat.widget.AppCompatImageView autoCardImageView3,
      @NonNull androidx.appcompat.widget.AppCompatTextView autoCardTextView4,
      @NonNull com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout autoCardLayout,
      @NonNull com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout) {
    this.rootView = rootView;
    this.autoCardTextView1 = autoCardTextView1;
    this.autoCardTextView2 = autoCardTextView2;
    this.autoCardImageView1 = autoCardImageView1;
    this.autoCardTextView3 = autoCardTextView3;
    this.autoCardImageView2 = autoCardImageView2;
    this.autoCardImageView3 = autoCardImageView3;
    this.autoCardTextView4 = autoCardTextView4;
    this.autoCardLayout = autoCardLayout;
    this.swipeRevealLayout = swipeRevealLayout;
  }

  @Override
  @NonNull
  public com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order inside the labeled block missingId; the first lookup
   * that returns null breaks out with id still holding the constant just tried. For example, if
   * both autoCardTextView1 and autoCardImageView2 are absent, the search stops at
   * autoCardTextView1 and the message names that resource. ViewBindings.findChildViewById searches
   * only below rootView, not rootView itself, and returns null when rootView is not a ViewGroup,
   * so such a root fails at the very first lookup.
   */
  @NonNull
  public static ItemAutoCardHistoryBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read the id whose lookup
    // failed.
    int id;
    missingId: {
      id = ResourceIds.autoCardTextView1;
      androidx.appcompat.widget.AppCompatTextView autoCardTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardTextView1 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardTextView2;
      androidx.appcompat.widget.AppCompatTextView autoCardTextView2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardTextView2 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardImageView1;
      androidx.appcompat.widget.AppCompatImageView autoCardImageView1 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardImageView1 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardTextView3;
      androidx.appcompat.widget.AppCompatTextView autoCardTextView3 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardTextView3 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardImageView2;
      androidx.appcompat.widget.AppCompatImageView autoCardImageView2 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardImageView2 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardImageView3;
      androidx.appcompat.widget.AppCompatImageView autoCardImageView3 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardImageView3 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardTextView4;
      androidx.appcompat.widget.AppCompatTextView autoCardTextView4 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCardTextView4 == null) {
        break missingId;
      }

      id = ResourceIds.autoCardLayout;
      com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout autoCardLayout = (com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoCardLayout == null) {
        break missingId;
      }

      // The root doubles as the swipe layout; this cast runs only after all eight children were
      // found, and a root of another type throws ClassCastException here rather than the
      // missing-view error.
      com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout swipeRevealLayout = (com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout) rootView;

      return new ItemAutoCardHistoryBinding((com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout) rootView, autoCardTextView1,
          autoCardTextView2, autoCardImageView1, autoCardTextView3, autoCardImageView2,
          autoCardImageView3, autoCardTextView4, autoCardLayout, swipeRevealLayout);
    }
    // Reached only through break missingId; getResourceName turns the numeric id into its resource
    // name for the message. This String named missingId does not clash with the label, because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAutoCardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and is
    // attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while returning
    // the layout root itself rather than parent; attaching is left to the check below. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.item_auto_card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemAutoCardHistoryBinding.bind(root);
  }
}

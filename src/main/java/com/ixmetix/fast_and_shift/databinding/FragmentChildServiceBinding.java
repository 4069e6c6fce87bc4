/*
 * Ties the fragment_child_service layout to typed fields. The inflate overloads build the view
 * tree from LayoutIds.fragment_child_service and pass its root to bind. bind looks up six required
 * children by ResourceIds and stores them in one instance whose fields cannot be reassigned. It
 * checks the children in a fixed order and stops at the first absent one. The no_result_found
 * child is kept as a NoResultFoundBinding rather than as a bare view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChildServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Holds the binding made from the no_result_found view, so that view's own children are reached
   * through this field.
   */
  @NonNull
  public final NoResultFoundBinding emptyState;

  /**
   * Filled from ResourceIds.recycler_view. searchClose and subTitle likewise come from image_view
   * and text_view, so the field names do not match their ids.
   */
  @NonNull
  public final RecyclerView rvProviders;

  @NonNull
  public final AppCompatImageView searchClose;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView subTitle;

  /**
   * Private, so an instance can come only from bind, and only after bind has found every view it
   * passes in.
   */
  private FragmentChildServiceBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FSAppBar appBar, @NonNull final NoResultFoundBinding noResultFound,
      @NonNull final RecyclerView recyclerView, @NonNull final AppCompatImageView imageView,
      @NonNull final SearchView searchView, @NonNull final AppCompatTextView textView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyState = noResultFound;
    this.rvProviders = recyclerView;
    this.searchClose = imageView;
    this.searchView = searchView;
    this.subTitle = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildServiceBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildServiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Giving parent while passing false for attaching lets the inflater take layout params from
    // parent without adding the root. That way bind searches the layout's own root instead of the
    // parent it would otherwise be handed.
    final View root = inflater.inflate(LayoutIds.fragment_child_service, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildServiceBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup sets id before it searches and breaks out of this labelled block on a miss, so
    // the throw below runs only with id holding the absent view's id. A full match returns from
    // inside the block.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.no_result_found;
      final View noResultFound = ViewBindings.findChildViewById(rootView, id);
      if (noResultFound == null) {
        break missingId;
      }
      final NoResultFoundBinding binding0 = NoResultFoundBinding.bind(noResultFound);

      id = ResourceIds.recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.search_view;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.text_view;
      final AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentChildServiceBinding((ConstraintLayout) rootView, appBar, binding0,
          recyclerView, imageView, searchView, textView);
    }
    // getResourceName turns the numeric id into a readable resource name, so a missing search_view
    // gives a message ending in id/search_view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the layout LayoutIds.fragment_add_group_from_favorites: an
 * app bar, a list, the loading include, a layout named noResultFav and a save button. bind finds
 * each by ID, throws a NullPointerException naming the first ID it cannot find, and otherwise
 * builds the binding through the private constructor.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddGroupFromFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final LinearLayout noResultFav;

  @NonNull
  public final AppCompatButton save;

  /**
   * Only bind calls this, after all five lookups succeed, so every field is non-null.
   */
  private FragmentAddGroupFromFavoritesBinding(@NonNull final ConstraintLayout root,
      @NonNull final FSAppBar appBar, @NonNull final RecyclerView recyclerView,
      @NonNull final LoadingViewBinding loading, @NonNull final LinearLayout noResultFav,
      @NonNull final AppCompatButton save) {
    this.root = root;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.loading = loading;
    this.noResultFav = noResultFav;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddGroupFromFavoritesBinding bind(@NonNull final View view) {
    int id;
    // A failed null check breaks past the return to the throw below, and id still holds the ID
    // whose lookup failed, so the message names the first missing view.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.group_from_favorites_recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The include is looked up as a plain View before LoadingViewBinding.bind wraps it, so its
      // absence fails with this layout's loading_view ID.
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding loading = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.group_from_favorites_linear_layout;
      // noResultFav is the view found under group_from_favorites_linear_layout, and save the one
      // under group_from_favorites_button.
      final LinearLayout noResultFav = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (noResultFav == null) {
        break missingId;
      }

      id = ResourceIds.group_from_favorites_button;
      final AppCompatButton save = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (save == null) {
        break missingId;
      }

      // Casting view throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAddGroupFromFavoritesBinding((ConstraintLayout) view, appBar, recyclerView,
          loading, noResultFav, save);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddGroupFromFavoritesBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddGroupFromFavoritesBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The layout root is inflated unattached so bind gets it directly; it is added to parent only
    // when attachToParent is true, which then requires a non-null parent.
    final View root = inflater.inflate(LayoutIds.fragment_add_group_from_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Ties the fragment_choose_bank layout to typed fields: an app bar, a loading overlay and a
 * RecyclerView. inflate builds the layout and hands its root to bind. bind finds each child by id,
 * throws on the first one that is absent, and otherwise returns a single instance that holds all
 * of them.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChooseBankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * A LoadingViewBinding made from the loading_view child, not the view itself.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * Filled from ResourceIds.bank_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentChooseBankBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FSAppBar appBar, @NonNull final LoadingViewBinding loadingView,
      @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingLayout = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseBankBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseBankBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than parent; the addView
    // below attaches it only when asked. A true attachToParent needs a non-null parent.
    final View root = inflater.inflate(LayoutIds.fragment_choose_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseBankBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order. The first miss breaks out with id still naming that view, so
    // if both loading_view and bank_recycler_view are absent, loading_view is the one reported.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // Fetched as a plain View because LoadingViewBinding.bind wraps it.
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding binding0 = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.bank_recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentChooseBankBinding((ConstraintLayout) rootView, appBar, binding0,
          recyclerView);
    }
    // The message names the resource, such as one ending in id/loading_view, so the broken layout
    // entry can be located.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

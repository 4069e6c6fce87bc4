/*
 * Turns the spending-group history layout into a typed holder of four required views. These are an
 * app bar, a container exposed as emptyLayout, an FSRecyclerView list and a nested loading
 * binding. Either inflate path builds the tree from LayoutIds.fragment_spending_group_history and
 * passes the root to bind. bind looks up each child by ID and hands them to the private
 * constructor, which sets every field once.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSpendingGroupHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Set from the child with ID content_layout.
   */
  @NonNull
  public final LinearLayoutCompat emptyLayout;

  /**
   * Declared as FSRecyclerView, so the view with ID item_list must be that class or bind fails on
   * the cast.
   */
  @NonNull
  public final FSRecyclerView historyRecycler;

  /**
   * Holds the LoadingViewBinding built from the included loading_view, not the view itself.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  private FragmentSpendingGroupHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull LinearLayoutCompat headerLayout,
      @NonNull FSRecyclerView historyList, @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = headerLayout;
    this.historyRecycler = historyList;
    this.loadingLayout = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpendingGroupHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup. A break leaves id naming the first missing
    // view, in the order app bar, content, list, loading.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      LinearLayoutCompat headerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_list;
      FSRecyclerView historyList = (FSRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs only after loading_view is found, so the nested bind always receives a non-null view.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      return new FragmentSpendingGroupHistoryBinding((ConstraintLayout) rootView, appBar,
          headerLayout, historyList, binding_loadingView);
    }
    // Reached only through a break. The ID is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSpendingGroupHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpendingGroupHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. The root joins the parent through the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_spending_group_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

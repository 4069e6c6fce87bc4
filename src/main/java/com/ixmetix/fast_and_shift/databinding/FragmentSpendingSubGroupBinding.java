/*
 * Turns the spending sub-group layout into a typed holder of four required views. These are an app
 * bar, a container exposed as emptyLayout, a RecyclerView and a nested loading binding. Either
 * inflate path builds the tree from LayoutIds.fragment_spending_sub_group and passes the root to
 * bind. bind finds each child by ID and passes them to the private constructor, whose fields are
 * assigned once.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSpendingSubGroupBinding implements ViewBinding {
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
   * Set from the child with ID item_list and cast to RecyclerView.
   */
  @NonNull
  public final RecyclerView historyRecycler;

  /**
   * Holds the nested binding for loading_view rather than the raw View.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  private FragmentSpendingSubGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull LinearLayoutCompat headerLayout,
      @NonNull RecyclerView itemList, @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = headerLayout;
    this.historyRecycler = itemList;
    this.loadingLayout = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpendingSubGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so a break leaves it naming the first absent view,
    // checked in the order app bar, content, list, loading.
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
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested binding is created only once the included view exists, so a missing
      // loading_view is reported by this method.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      return new FragmentSpendingSubGroupBinding((ConstraintLayout) rootView, appBar, headerLayout,
          itemList, binding_loadingView);
    }
    // Only reachable after a break. The last ID tried becomes a resource name in the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSpendingSubGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpendingSubGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, using the parent only for layout parameters. The explicit
    // addView below attaches the root only when requested.
    View root = inflater.inflate(LayoutIds.fragment_spending_sub_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

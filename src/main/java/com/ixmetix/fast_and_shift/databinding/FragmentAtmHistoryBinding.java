/*
 * Binds the ATM history fragment's layout to typed fields, so callers reach each view without
 * searching for it again. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order and wraps the included loading view in
 * a LoadingViewBinding. Only when every lookup succeeds does it call the private constructor. The
 * first id that cannot be found stops the lookups and raises a NullPointerException that names
 * that id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

public final class FragmentAtmHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same view object in refreshLayout as well.
   */
  private final SwipeRefreshLayout root;

  public final FSAppBar appBar;

  public final AppCompatTextView headerText;

  public final LinearLayout container;

  public final AppCompatTextView emptyText;

  public final AppCompatTextView footerText;

  public final FSRecyclerView recyclerView;

  /**
   * Not found by id: bind casts the root view itself, so this field and getRoot hold one object.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final AppCompatImageView icon;

  /**
   * Wrapper that LoadingViewBinding.bind builds over the view with id loading_view, not that view
   * itself.
   */
  public final LoadingViewBinding loading;

  private FragmentAtmHistoryBinding(SwipeRefreshLayout root, FSAppBar appBar,
      AppCompatTextView headerText, LinearLayout container, AppCompatTextView emptyText,
      AppCompatTextView footerText, FSRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      AppCompatImageView icon, LoadingViewBinding loading) {
    this.root = root;
    this.appBar = appBar;
    this.headerText = headerText;
    this.container = container;
    this.emptyText = emptyText;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.icon = icon;
    this.loading = loading;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAtmHistoryBinding bind(@NonNull View view) {
    int i;
    // A missing view leaves the block with its id in i.
    missingId: {
      i = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(view, i);
      if (appBar == null) {
        i = ResourceIds.app_bar;
        break missingId;
      }
      i = ResourceIds.atm_history_header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(view, i);
      if (headerText == null) {
        i = ResourceIds.atm_history_header_text;
        break missingId;
      }
      i = ResourceIds.atm_history_container;
      LinearLayout container = ViewBindings.findChildViewById(view, i);
      if (container == null) {
        i = ResourceIds.atm_history_container;
        break missingId;
      }
      i = ResourceIds.atm_history_empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(view, i);
      if (emptyText == null) {
        i = ResourceIds.atm_history_empty_text;
        break missingId;
      }
      i = ResourceIds.atm_history_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(view, i);
      if (footerText == null) {
        i = ResourceIds.atm_history_footer_text;
        break missingId;
      }
      i = ResourceIds.atm_history_list;
      FSRecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
      if (recyclerView == null) {
        i = ResourceIds.atm_history_list;
        break missingId;
      }
      // The cast comes before the icon lookup, so a root that is not a SwipeRefreshLayout throws
      // ClassCastException here, before any later id is checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
      i = ResourceIds.atm_history_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, i);
      if (icon == null) {
        i = ResourceIds.atm_history_icon;
        break missingId;
      }
      i = ResourceIds.loading_view;
      View loading = ViewBindings.findChildViewById(view, i);
      if (loading == null) {
        i = ResourceIds.loading_view;
        break missingId;
      }
      LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loading);
      return new FragmentAtmHistoryBinding((SwipeRefreshLayout) view, appBar, headerText, container, emptyText, footerText, recyclerView, refreshLayout, icon, loadingBinding);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as a
    // name rather than a number.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAtmHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtmHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent, if given, still
    // supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.fragment_atm_history, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, and only when the caller asks for it.
      parent.addView(root);
    }
    return bind(root);
  }
}

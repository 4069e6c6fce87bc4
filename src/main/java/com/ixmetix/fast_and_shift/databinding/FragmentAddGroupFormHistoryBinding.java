/*
 * Gives typed access to the views of the layout LayoutIds.fragment_add_group_form_history, whose
 * root is a SwipeRefreshLayout. bind looks up eleven required children by ID in a fixed order,
 * throwing a NullPointerException that names the first missing one, and wraps the loading include
 * in its own LoadingViewBinding. The refresh layout is not looked up: it is the root view itself,
 * so getRoot and refreshLayout return the same object.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddGroupFormHistoryBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, since bind passes view for both; the root type here is
   * SwipeRefreshLayout rather than ConstraintLayout.
   */
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set from the root view, not from a child lookup, so no missing-ID check guards it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView icSearch;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatImageView searchClose;

  @NonNull
  public final SearchView searchView;

  private FragmentAddGroupFormHistoryBinding(@NonNull final SwipeRefreshLayout root,
      @NonNull final FSAppBar appBar, @NonNull final AppCompatTextView titleText,
      @NonNull final LinearLayout linearLayout, @NonNull final AppCompatTextView textView1,
      @NonNull final AppCompatTextView textView2, @NonNull final RecyclerView recyclerView,
      @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final AppCompatImageView icSearch,
      @NonNull final LoadingViewBinding loading, @NonNull final AppCompatButton button,
      @NonNull final AppCompatImageView searchClose, @NonNull final SearchView searchView) {
    this.root = root;
    this.appBar = appBar;
    this.titleText = titleText;
    this.linearLayout = linearLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.icSearch = icSearch;
    this.loading = loading;
    this.saveButton = button;
    this.searchClose = searchClose;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddGroupFormHistoryBinding bind(@NonNull final View view) {
    // id is assigned before each lookup, and a failed check breaks out of the labelled block with
    // it still set, so the throw names the view whose lookup failed.
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.group_history_title_text;
      // findChildViewById searches beneath view and returns null when no child has the ID; a child
      // of a different type instead makes the cast throw ClassCastException.
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.group_history_linear_layout;
      final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.group_history_text_1;
      final AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ResourceIds.group_history_text_2;
      final AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.group_history_recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;

      // Unlike the refresh layout just above, which comes from a cast of view that cannot return
      // null, the remaining views still need a lookup and a null check.
      id = ResourceIds.group_history_image_view;
      final AppCompatImageView icSearch = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (icSearch == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      // The include is found as a plain View before LoadingViewBinding.bind wraps it, so a missing
      // include is reported under loading_view.
      final LoadingViewBinding loading = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.group_history_button;
      // saveButton is the view under group_history_button, icSearch the one under
      // group_history_image_view and searchClose the one under group_history_image_view_2.
      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.group_history_image_view_2;
      final AppCompatImageView searchClose = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (searchClose == null) {
        break missingId;
      }

      id = ResourceIds.group_history_search_view;
      // The cast is to the AppCompat SearchView, so an android.widget.SearchView under this ID
      // would throw ClassCastException.
      final SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, id);
      if (searchView == null) {
        break missingId;
      }

      // view is cast to SwipeRefreshLayout a second time for root, so root and refreshLayout are
      // the same view.
      return new FragmentAddGroupFormHistoryBinding((SwipeRefreshLayout) view, appBar, titleText,
          linearLayout, textView1, textView2, recyclerView, refreshLayout, icSearch, loading,
          button, searchClose, searchView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddGroupFormHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddGroupFormHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not parent, goes to bind; when
    // attachToParent is true it is added to parent afterwards, and parent must then be non-null.
    final View root = inflater.inflate(LayoutIds.fragment_add_group_form_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

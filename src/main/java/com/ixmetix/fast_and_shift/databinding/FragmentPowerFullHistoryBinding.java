/*
 * Binds the history screen's layout, whose root is a SwipeRefreshLayout, to its list, labels,
 * image and loading child. inflate loads LayoutIds.fragmentPowerFullHistory and passes the root to
 * bind. bind finds six children in order, then reuses the root as refreshLayout. The first missing
 * child ends the chain, and bind throws with that child's resource name. Unlike most screens here,
 * there is no app bar.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPowerFullHistoryBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  /**
   * Holds the layout found under ResourceIds.headerLayout.
   */
  public final LinearLayout emptyLayout;

  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  public final RecyclerView historyList;

  public final AppCompatImageView emptyImage;

  public final LoadingViewBinding layoutLoading;

  /**
   * The same object as rootView; bind passes the root for both.
   */
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPowerFullHistoryBinding(final SwipeRefreshLayout rootView,
      final LinearLayout headerLayout, final AppCompatTextView firstLabel,
      final AppCompatTextView secondLabel, final RecyclerView historyList,
      final AppCompatImageView emptyImage, final LoadingViewBinding loadingView,
      final SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = headerLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.historyList = historyList;
    this.emptyImage = emptyImage;
    this.layoutLoading = loadingView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerFullHistoryBinding bind(@NonNull final View view) {
    // Six lookups run in sequence, with id updated before each. A missing empty image, for
    // example, leaves id at ResourceIds.emptyImage, and the loading lookup is never tried.
    int id;
    missingId: {
      id = ResourceIds.headerLayout;
      final LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (headerLayout != null) {
        id = ResourceIds.firstLabel;
        final AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (firstLabel != null) {
          id = ResourceIds.secondLabel;
          final AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
          if (secondLabel != null) {
            id = ResourceIds.historyList;
            final RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (historyList != null) {
              id = ResourceIds.emptyImage;
              final AppCompatImageView emptyImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
              if (emptyImage != null) {
                id = ResourceIds.loadingView;
                final View loadingView = ViewBindings.findChildViewById(view, id);
                if (loadingView != null) {
                  // The loading child is wrapped in its own binding.
                  final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
                  // The root is cast rather than looked up, so it is checked only after all six
                  // children are found. If the root is not a SwipeRefreshLayout, this throws
                  // ClassCastException rather than the missing-view error.
                  final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
                  return new FragmentPowerFullHistoryBinding((SwipeRefreshLayout) view,
                      headerLayout, firstLabel, secondLabel, historyList, emptyImage,
                      binding_loadingView, refreshLayout);
                }
              }
            }
          }
        }
      }
    }
    // Only a null lookup reaches here; the message carries the resource name of the id being tried
    // at that point.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPowerFullHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerFullHistoryBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only on request; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPowerFullHistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

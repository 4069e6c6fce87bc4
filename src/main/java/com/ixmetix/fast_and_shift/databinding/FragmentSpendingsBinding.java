/*
 * Holds the views of the fragment_spendings layout in final fields, so callers can reach the
 * chart, both lists, the texts and the loading include without looking them up. Both inflate
 * overloads inflate the layout and then call bind; bind can also be given a root that is already
 * inflated. bind looks up each required child by id, casts the root, and passes everything to the
 * private constructor. If a child is missing it throws instead of returning a partly filled
 * object, and the fields never change afterwards.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.github.mikephil.charting.charts.PieChart;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSpendingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, taken from the view handed to bind; it is the same object as
   * refreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Found under the chartView id.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  /**
   * Found under the iconView id.
   */
  @NonNull
  public final AppCompatImageView chartEmptyIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() return the same
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Found under the emptyText id.
   */
  @NonNull
  public final AppCompatTextView emptyLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * Found under the secondListView id, separate from listView.
   */
  @NonNull
  public final RecyclerView spendingRecycler;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Found under the valueText id.
   */
  @NonNull
  public final AppCompatTextView totalAmount;

  /**
   * Private, so bind is the only way to build one. The arguments are positional, and five of them
   * are AppCompatTextView and two are RecyclerView. Swapping two of the same type in the call
   * still compiles but stores the wrong view in the field.
   */
  private FragmentSpendingsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PieChart chartView, @NonNull LinearLayoutCompat headerLayout,
      @NonNull AppCompatImageView iconView, @NonNull LinearLayout contentLayout,
      @NonNull LoadingViewBinding loadingView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull AppCompatTextView emptyText, @NonNull RecyclerView listView,
      @NonNull RecyclerView secondListView, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView summaryText, @NonNull AppCompatTextView totalText,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.chart = chartView;
    this.headerLayout = headerLayout;
    this.chartEmptyIcon = iconView;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingView;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyText;
    this.listView = listView;
    this.spendingRecycler = secondListView;
    this.labelText = labelText;
    this.summaryText = summaryText;
    this.totalText = totalText;
    this.totalAmount = valueText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpendingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when a parent is given, so the parent can still supply layout
   * parameters for the root. The view is added to the parent only when attachToParent is true.
   */
  @NonNull
  public static FragmentSpendingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_spendings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order and stops at the first absent one. For example, if
   * summaryText and chartView are found but iconView is not, id still holds ResourceIds.iconView
   * when the block is left. The exception then names that id, and the later lookups never run.
   */
  @NonNull
  public static FragmentSpendingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each successful path returns from inside this labeled block, so the code after it is reached
    // only through a break for a missing view.
    missingId: {
      id = ResourceIds.summaryText;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.chartView;
      PieChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.headerLayout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.totalText;
      AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading include is found as a plain View and then wrapped by LoadingViewBinding.bind,
      // before the remaining lookups go on.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.secondListView;
      RecyclerView secondListView = ViewBindings.findChildViewById(rootView, id);
      if (secondListView == null) {
        break missingId;
      }

      // A cast, not a lookup: the root must be a SwipeRefreshLayout. Any other root type throws
      // ClassCastException here, not the missing-view exception.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = ResourceIds.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new FragmentSpendingsBinding((SwipeRefreshLayout) rootView, chartView, headerLayout,
          iconView, contentLayout, binding_loadingView, refreshLayout, emptyText, listView,
          secondListView, labelText, summaryText, totalText, valueText);
    }
    // Turns the id that failed into its resource name for the message, which is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

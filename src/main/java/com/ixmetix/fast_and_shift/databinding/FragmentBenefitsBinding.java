/*
 * Binds the benefits fragment's layout to typed fields: three FSRecyclerView lists, a tab layout,
 * an info section, a title, an app bar and the included loading view. The inflate overloads
 * inflate the layout and send the root to bind. bind looks up each id in order, wraps the loading
 * view in a LoadingViewBinding, and builds the instance only when every id is found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentBenefitsBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final FSAppBar appBar;

  /**
   * Holds the list with id benefits_first_list.
   */
  public final FSRecyclerView risingStarRecycler;

  public final LoadingViewBinding loading;

  /**
   * Holds the list with id benefits_second_list.
   */
  public final FSRecyclerView championRecycler;

  public final LinearLayoutCompat infoLayout;

  /**
   * Holds the list with id benefits_third_list.
   */
  public final FSRecyclerView legendRecycler;

  /**
   * Material TabLayout with id benefits_tab_layout.
   */
  public final TabLayout tabLayout;

  public final AppCompatTextView titleText;

  /**
   * firstList, secondList and thirdList share one type and fill risingStarRecycler,
   * championRecycler and legendRecycler in that order. Reordering them in bind's call would
   * compile and still mix up the three lists.
   */
  private FragmentBenefitsBinding(ConstraintLayout root, FSAppBar appBar, FSRecyclerView firstList,
      LoadingViewBinding loading, FSRecyclerView secondList, LinearLayoutCompat infoLayout,
      FSRecyclerView thirdList, TabLayout tabLayout, AppCompatTextView titleText) {
    this.root = root;
    this.appBar = appBar;
    this.risingStarRecycler = firstList;
    this.loading = loading;
    this.championRecycler = secondList;
    this.infoLayout = infoLayout;
    this.legendRecycler = thirdList;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBenefitsBinding bind(@NonNull View view) {
    int i;
    // A missing view leaves the block with its id in i.
    missingId: {
      i = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(view, i);
      if (appBar == null) {
        i = ResourceIds.app_bar;
        break missingId;
      }
      i = ResourceIds.benefits_first_list;
      FSRecyclerView firstList = ViewBindings.findChildViewById(view, i);
      if (firstList == null) {
        i = ResourceIds.benefits_first_list;
        break missingId;
      }
      i = ResourceIds.loading_view;
      View loading = ViewBindings.findChildViewById(view, i);
      if (loading == null) {
        i = ResourceIds.loading_view;
        break missingId;
      }
      // The loading wrapper is built between the first and second list lookups, so any later
      // missing id discards it.
      LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loading);
      i = ResourceIds.benefits_second_list;
      FSRecyclerView secondList = ViewBindings.findChildViewById(view, i);
      if (secondList == null) {
        i = ResourceIds.benefits_second_list;
        break missingId;
      }
      i = ResourceIds.benefits_info_layout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(view, i);
      if (infoLayout == null) {
        i = ResourceIds.benefits_info_layout;
        break missingId;
      }
      i = ResourceIds.benefits_third_list;
      FSRecyclerView thirdList = ViewBindings.findChildViewById(view, i);
      if (thirdList == null) {
        i = ResourceIds.benefits_third_list;
        break missingId;
      }
      i = ResourceIds.benefits_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(view, i);
      if (tabLayout == null) {
        i = ResourceIds.benefits_tab_layout;
        break missingId;
      }
      i = ResourceIds.benefits_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
      if (titleText == null) {
        i = ResourceIds.benefits_title_text;
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, once every lookup
      // has passed.
      return new FragmentBenefitsBinding((ConstraintLayout) view, appBar, firstList, loadingBinding, secondList, infoLayout, thirdList, tabLayout, titleText);
    }
    // The failed id is still in i; getResourceName supplies its full name for the message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent lend layout params without the view being
    // added yet.
    View root = inflater.inflate(LayoutIds.fragment_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

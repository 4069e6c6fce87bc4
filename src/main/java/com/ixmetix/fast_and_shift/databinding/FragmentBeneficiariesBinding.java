/*
 * Binds the beneficiaries fragment's layout to typed fields: two lists, three linear sections, an
 * app bar, a button and the included loading view. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each id in order, wraps the loading view in a
 * LoadingViewBinding, and constructs the instance only when all ids are found. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentBeneficiariesBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Holds the view with id beneficiaries_header_layout.
   */
  public final LinearLayoutCompat cardsLayout;

  public final FSAppBar appBar;

  public final RecyclerView beneficiaryList;

  public final RecyclerView recentList;

  /**
   * Holds the view with id beneficiaries_footer_layout.
   */
  public final LinearLayoutCompat accountsLayout;

  /**
   * Holds the button with id add_beneficiary_button.
   */
  public final AppCompatButton createBeneficiaryButton;

  public final LoadingViewBinding loading;

  /**
   * Holds the view with id beneficiaries_empty_layout.
   */
  public final LinearLayoutCompat noResultLayout;

  /**
   * Constructor parameters keep the lookup names (headerLayout, footerLayout, addButton,
   * emptyLayout) and are renamed only in assignment. headerLayout and footerLayout share a type,
   * so their order in bind's call alone decides which field each fills.
   */
  private FragmentBeneficiariesBinding(ConstraintLayout root, LinearLayoutCompat headerLayout,
      FSAppBar appBar, RecyclerView beneficiaryList, RecyclerView recentList,
      LinearLayoutCompat footerLayout, AppCompatButton addButton, LoadingViewBinding loading,
      LinearLayoutCompat emptyLayout) {
    this.root = root;
    this.cardsLayout = headerLayout;
    this.appBar = appBar;
    this.beneficiaryList = beneficiaryList;
    this.recentList = recentList;
    this.accountsLayout = footerLayout;
    this.createBeneficiaryButton = addButton;
    this.loading = loading;
    this.noResultLayout = emptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBeneficiariesBinding bind(@NonNull View view) {
    int i;
    // A missing view leaves the block with its id in i.
    missingId: {
      i = ResourceIds.beneficiaries_header_layout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(view, i);
      if (headerLayout == null) {
        i = ResourceIds.beneficiaries_header_layout;
        break missingId;
      }
      i = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(view, i);
      if (appBar == null) {
        i = ResourceIds.app_bar;
        break missingId;
      }
      i = ResourceIds.beneficiary_list;
      RecyclerView beneficiaryList = ViewBindings.findChildViewById(view, i);
      if (beneficiaryList == null) {
        i = ResourceIds.beneficiary_list;
        break missingId;
      }
      i = ResourceIds.recent_beneficiary_list;
      RecyclerView recentList = ViewBindings.findChildViewById(view, i);
      if (recentList == null) {
        i = ResourceIds.recent_beneficiary_list;
        break missingId;
      }
      i = ResourceIds.beneficiaries_footer_layout;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(view, i);
      if (footerLayout == null) {
        i = ResourceIds.beneficiaries_footer_layout;
        break missingId;
      }
      i = ResourceIds.add_beneficiary_button;
      AppCompatButton addButton = ViewBindings.findChildViewById(view, i);
      if (addButton == null) {
        i = ResourceIds.add_beneficiary_button;
        break missingId;
      }
      i = ResourceIds.loading_view;
      View loading = ViewBindings.findChildViewById(view, i);
      if (loading == null) {
        i = ResourceIds.loading_view;
        break missingId;
      }
      // The loading wrapper is built before the empty-layout lookup; if that id is missing, it is
      // discarded.
      LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loading);
      i = ResourceIds.beneficiaries_empty_layout;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(view, i);
      if (emptyLayout == null) {
        i = ResourceIds.beneficiaries_empty_layout;
        break missingId;
      }
      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // lookups.
      return new FragmentBeneficiariesBinding((ConstraintLayout) view, headerLayout, appBar, beneficiaryList, recentList, footerLayout, addButton, loadingBinding, emptyLayout);
    }
    // i still holds the id that failed; its resource name is placed in the message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBeneficiariesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeneficiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done next, and only on request.
    View root = inflater.inflate(LayoutIds.fragment_beneficiaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

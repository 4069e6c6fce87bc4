/*
 * Turns the loan-provider selection layout into a typed holder of its views. Either inflate path
 * builds the tree from LayoutIds.fragment_select_loan_provider and passes the root to bind.
 * Callers may also call bind on a view they inflated themselves. bind finds six required children
 * by resource ID, wraps the loading child in its own LoadingViewBinding, and passes everything to
 * the private constructor. The constructor sets each public final field once, so the object holds
 * no state apart from these view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSelectLoanProviderBinding implements ViewBinding {
  /**
   * The root is whatever view bind received, cast to ConstraintLayout, so a root of any other type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Set from the child whose ID is content_layout; the field name and the layout ID differ.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Holds the nested binding of the included loading layout, not the raw View found under
   * loading_view.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final RecyclerView rvLoanProvider;

  @NonNull
  public final AppCompatTextView titleText;

  private FragmentSelectLoanProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = contentLayout;
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.rvLoanProvider = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLoanProviderBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each step stores its ID in id before searching. A null result breaks
    // out, so id names the first required view missing in this order. For example, if app_bar
    // exists but content_layout does not, the error reports content_layout.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.select_loan_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.select_loan_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs only after the included view has been found, so a missing loading_view is reported by
      // this method rather than by the nested bind.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.loan_provider_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The arguments are positional and follow the constructor's parameter order, not the order
      // in which the fields are declared.
      return new FragmentSelectLoanProviderBinding((ConstraintLayout) rootView, appBar,
          contentLayout, titleText, iconImage, binding_loadingView, recyclerView);
    }
    // Reached only through a break. The numeric ID is turned into its full resource name so the
    // exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSelectLoanProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLoanProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout parameters
    // from it without adding the root. The addView below attaches the root only when asked, so it
    // is never added twice.
    View root = inflater.inflate(LayoutIds.fragment_select_loan_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing a required child fails at inflation
    // time.
    return bind(root);
  }
}

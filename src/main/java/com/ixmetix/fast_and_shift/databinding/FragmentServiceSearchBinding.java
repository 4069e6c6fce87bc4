/*
 * Turns the service-search layout into a typed holder of nine required views. The views include an
 * app bar, a tab layout, a button, a scroll view with its content container, and two text views.
 * Either inflate path builds the tree from LayoutIds.fragment_service_search and passes the root
 * to bind. bind resolves each child by ID in a fixed order, wraps the loading view in a
 * LoadingViewBinding, and hands everything to the private constructor. The public final fields are
 * set once and hold no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentServiceSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the child with ID app_bar.
   */
  @NonNull
  public final FSAppBar toolbar;

  /**
   * Set from search_content_layout, which bind looks up separately from the NestedScrollView.
   */
  @NonNull
  public final LinearLayout searchItemContainer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatButton nextBtn;

  /**
   * Set from search_subtitle_text, while infoText comes from search_title_text. The two fields are
   * the same type, so only the constructor wiring tells them apart.
   */
  @NonNull
  public final AppCompatTextView providerName;

  @NonNull
  public final TabLayout groupsTabLayout;

  @NonNull
  public final AppCompatTextView infoText;

  /**
   * The parameters follow lookup order, not field order, and bind passes them positionally. For
   * example, titleText is the ninth argument and ends up in infoText.
   */
  private FragmentServiceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull TabLayout tabLayout,
      @NonNull AppCompatImageView iconImage, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatButton searchButton, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.toolbar = appBar;
    this.groupsTabLayout = tabLayout;
    this.icon = iconImage;
    this.loading = loadingView;
    this.nextBtn = searchButton;
    this.scrollView = scrollView;
    this.searchItemContainer = contentLayout;
    this.infoText = titleText;
    this.providerName = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSearchBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being sought. A break therefore leaves it naming the
    // first absent view, checked in the order app bar, tabs, icon, loading, button, scroll view,
    // content, title, subtitle.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.search_tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.search_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Delegated only after the included view was found. An error thrown inside
      // LoadingViewBinding.bind propagates unchanged.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.search_button;
      AppCompatButton searchButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds.search_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.search_content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.search_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.search_subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Ten positional arguments, four of which share types with a neighbour (two
      // AppCompatTextView and the views near them). Reordering them compiles but rewires the
      // fields.
      return new FragmentServiceSearchBinding((ConstraintLayout) rootView, appBar, tabLayout,
          iconImage, binding_loadingView, searchButton, scrollView, contentLayout, titleText,
          subtitleText);
    }
    // Reached only after a break. The last ID tried is converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentServiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent is used only to build the root's layout parameters. The
    // root is added to the parent below only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_service_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Holds the three views of the fragment_stories_banner layout: a close icon, a story progress bar
 * and a pager. The inflate overloads inflate the layout and pass the root to bind. bind finds each
 * child by id, casts the root to ConstraintLayout and throws on the first one missing.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSViewPagerProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStoriesBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the imageView id.
   */
  @NonNull
  public final AppCompatImageView close;

  /**
   * Found under the storyProgressBar id.
   */
  @NonNull
  public final FSViewPagerProgressBar progressBar;

  /**
   * Found under the storyPager id.
   */
  @NonNull
  public final ViewPager2 pagerView;

  private FragmentStoriesBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull FSViewPagerProgressBar progressBar,
      @NonNull ViewPager2 pagerView) {
    this.rootView = rootView;
    this.close = imageView;
    this.progressBar = progressBar;
    this.pagerView = pagerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters, then adds the view when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.fragment_stories_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run imageView, storyProgressBar, storyPager. If only storyPager is absent, id holds
   * ResourceIds.storyPager at the break, and the exception names it.
   */
  @NonNull
  public static FragmentStoriesBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.storyProgressBar;
      FSViewPagerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.storyPager;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentStoriesBannerBinding((ConstraintLayout) rootView, imageView, progressBar,
          pagerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

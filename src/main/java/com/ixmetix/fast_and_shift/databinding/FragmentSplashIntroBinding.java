/*
 * Holds the views of the fragment_splash_intro layout: a pager with its dots indicator, a button,
 * several texts and the loading include. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up ten children by id and casts the root to ConstraintLayout. Several
 * public fields are stored under names different from the ids they come from. Reading the
 * constructor is the only way to tell which view is which.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSplashIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the actionButton id.
   */
  @NonNull
  public final AppCompatButton next;

  /**
   * Found under the captionText id.
   */
  @NonNull
  public final AppCompatTextView armenian;

  /**
   * Found under the introLayout id.
   */
  @NonNull
  public final LinearLayout skipLayout;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Wraps the view found under the loadingView id.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView nextText;

  /**
   * Found under the pagerView id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Found under the skipText id.
   */
  @NonNull
  public final AppCompatTextView english;

  /**
   * Found under the subtitleText id.
   */
  @NonNull
  public final AppCompatTextView russian;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; bind is the only caller. Six of the eleven arguments are AppCompatTextView, so a swap
   * between them compiles but binds the wrong text.
   */
  private FragmentSplashIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatTextView captionText,
      @NonNull LinearLayout contentLayout, @NonNull DotsIndicator dotsIndicator,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatTextView nextText,
      @NonNull ViewPager2 pagerView, @NonNull AppCompatTextView skipText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.next = actionButton;
    this.armenian = captionText;
    this.skipLayout = contentLayout;
    this.dotsIndicator = dotsIndicator;
    this.loadingLayout = loadingView;
    this.nextText = nextText;
    this.viewPager = pagerView;
    this.english = skipText;
    this.russian = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The view is added
    // to the parent only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_splash_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from titleText to pagerView. The first one that returns null ends the block with
   * id still holding that view's id. If dotsIndicator is absent, for instance, the exception names
   * the dotsIndicator id and the last four lookups are skipped.
   */
  @NonNull
  public static FragmentSplashIntroBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.skipText;
      AppCompatTextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The included view is wrapped by LoadingViewBinding.bind once it has been found.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = ResourceIds.nextText;
      AppCompatTextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.introLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.pagerView;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentSplashIntroBinding((ConstraintLayout) rootView, actionButton, captionText,
          contentLayout, dotsIndicator, binding_loadingView, nextText, pagerView, skipText,
          subtitleText, titleText);
    }
    // Reached only through a break, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

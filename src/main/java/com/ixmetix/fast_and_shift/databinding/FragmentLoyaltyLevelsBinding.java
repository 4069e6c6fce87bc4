/*
 * Binds the loyalty-levels screen: a ConstraintLayout root with an app bar, a button, two
 * ViewPager2 pagers, three dot views, previous and next images, a Lottie animation view, a
 * progress bar, text views, an overlay and a nested loading layout. Both inflate overloads build
 * the tree from LayoutIds.fragment_loyalty_levels and delegate to bind. bind looks up twenty-three
 * views in order and throws, naming the resource, at the first one absent. Several field names
 * differ from the ids and constructor parameters that fill them, so bind is the place to check
 * which layout view each field really holds.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoyaltyLevelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * benefits holds the button found under ResourceIds.levelsActionButton.
   */
  @NonNull
  public final AppCompatButton benefits;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayoutCompat levelsContainer;

  /**
   * dotOne, dotTwo and dotThree are filled from the levelDividerOne, levelDividerTwo and
   * levelDividerThree ids, in that order.
   */
  @NonNull
  public final View dotOne;

  @NonNull
  public final View dotTwo;

  @NonNull
  public final View dotThree;

  /**
   * levelsPager and rewardsPager share the ViewPager2 type, so only their ids in bind keep them
   * apart.
   */
  @NonNull
  public final ViewPager2 levelsPager;

  /**
   * previous holds the image found under ResourceIds.iconImage. next, further down, holds the one
   * found under ResourceIds.crownImage.
   */
  @NonNull
  public final AppCompatImageView previous;

  /**
   * image is a LottieAnimationView looked up under ResourceIds.starImage. The champion binding
   * casts the same id to AppCompatImageView, so each layout must declare the type its own binding
   * expects.
   */
  @NonNull
  public final LottieAnimationView image;

  /**
   * This nested binding is exposed as loadingView, while the login and champion bindings name
   * theirs loadingLayout.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatImageView next;

  /**
   * badgeImage comes from ResourceIds.levelBadgeImage, not from the ResourceIds.badgeImage used by
   * the champion binding.
   */
  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * levelText comes from ResourceIds.textView and nextLevelText from ResourceIds.valueText, the
   * same ids other bindings here map to differently named fields.
   */
  @NonNull
  public final AppCompatTextView levelText;

  @NonNull
  public final AppCompatTextView nextLevelText;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final ViewPager2 rewardsPager;

  /**
   * Parameter names follow bind's local variables: chevronImage is stored as previous,
   * animationView as image, crownImage as next, and the three level dividers as the dot fields.
   * The argument order in bind's call must match this list exactly.
   */
  private FragmentLoyaltyLevelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatButton actionButton,
      @NonNull ConstraintLayout headerLayout, @NonNull LinearLayoutCompat levelsContainer,
      @NonNull View levelDividerOne, @NonNull View levelDividerTwo,
      @NonNull View levelDividerThree, @NonNull ViewPager2 levelsPager,
      @NonNull AppCompatImageView chevronImage, @NonNull LottieAnimationView animationView,
      @NonNull LoadingViewBinding loadingView, @NonNull View overlayView,
      @NonNull AppCompatImageView crownImage, @NonNull AppCompatImageView badgeImage,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView pointsText,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView levelText,
      @NonNull AppCompatTextView nextLevelText, @NonNull AppCompatTextView rewardText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView descriptionText,
      @NonNull ViewPager2 rewardsPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.benefits = actionButton;
    this.headerLayout = headerLayout;
    this.levelsContainer = levelsContainer;
    this.dotOne = levelDividerOne;
    this.dotTwo = levelDividerTwo;
    this.dotThree = levelDividerThree;
    this.levelsPager = levelsPager;
    this.previous = chevronImage;
    this.image = animationView;
    this.loadingView = loadingView;
    this.overlayView = overlayView;
    this.next = crownImage;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.pointsText = pointsText;
    this.footerLayout = footerLayout;
    this.levelText = levelText;
    this.nextLevelText = nextLevelText;
    this.rewardText = rewardText;
    this.statusText = statusText;
    this.descriptionText = descriptionText;
    this.rewardsPager = rewardsPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and stays detached until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. Adding happens below on
    // request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_loyalty_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyLevelsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Each break jumps past the return to the error path, leaving id on the lookup that failed.
    missingId: {
      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.levelsActionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.levelsContainer;
      LinearLayoutCompat levelsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (levelsContainer == null) {
        break missingId;
      }

      id = ResourceIds.levelDividerOne;
      // The three divider views are kept as plain View, so no cast is done and only a missing view
      // can fail here.
      View levelDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (levelDividerOne == null) {
        break missingId;
      }

      id = ResourceIds.levelDividerTwo;
      View levelDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelDividerTwo == null) {
        break missingId;
      }

      id = ResourceIds.levelDividerThree;
      View levelDividerThree = ViewBindings.findChildViewById(rootView, id);
      if (levelDividerThree == null) {
        break missingId;
      }

      id = ResourceIds.levelsPager;
      ViewPager2 levelsPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (levelsPager == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView chevronImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = ResourceIds.starImage;
      // The cast expects a LottieAnimationView under ResourceIds.starImage. A plain image view
      // there fails with ClassCastException, not the missing-view message.
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading binding is built right after its root is found, before the lookups that
      // follow.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.crownImage;
      AppCompatImageView crownImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = ResourceIds.levelBadgeImage;
      // The levelBadgeImage id keeps this lookup distinct from ResourceIds.badgeImage, which the
      // champion binding uses.
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.pointsText;
      AppCompatTextView pointsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      AppCompatTextView levelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView nextLevelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextLevelText == null) {
        break missingId;
      }

      id = ResourceIds.rewardText;
      AppCompatTextView rewardText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.rewardsPager;
      ViewPager2 rewardsPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (rewardsPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the loading binding, not the raw loading view,
      // goes into its slot in the argument list.
      return new FragmentLoyaltyLevelsBinding((ConstraintLayout) rootView, appBar, actionButton,
          headerLayout, levelsContainer, levelDividerOne, levelDividerTwo, levelDividerThree,
          levelsPager, chevronImage, animationView, binding_loadingView, overlayView, crownImage,
          badgeImage, progressBar, pointsText, footerLayout, levelText, nextLevelText, rewardText,
          statusText, descriptionText, rewardsPager);
    }
    // Example: if rewardsPager is the only missing view, every earlier lookup succeeds and id ends
    // as ResourceIds.rewardsPager. The message names that resource, and no partly filled binding
    // is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

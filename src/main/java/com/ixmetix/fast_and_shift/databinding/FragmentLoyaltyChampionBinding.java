/*
 * Binds the loyalty-champion screen: a ConstraintLayout root with an app bar, label and amount
 * texts, three images, a divider, a progress bar, an action button, two inner ConstraintLayouts
 * and a nested loading layout. inflate creates the tree from LayoutIds.fragment_loyalty_champion
 * and hands it to bind. bind resolves nineteen views in a fixed order and throws on the first
 * missing one, naming its resource. The result holds only final references, so a binding reflects
 * the one view tree it was created from and must be rebuilt for a new tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoyaltyChampionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelOneText;

  @NonNull
  public final AppCompatTextView labelTwoText;

  @NonNull
  public final AppCompatTextView labelThreeText;

  @NonNull
  public final FSAppBar appBar;

  /**
   * transactionAmount holds the text view found under ResourceIds.currentValueText.
   */
  @NonNull
  public final AppCompatTextView transactionAmount;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footnoteText;

  /**
   * This field is typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * iconCompleted holds the image found under ResourceIds.iconImage.
   */
  @NonNull
  public final AppCompatImageView iconCompleted;

  @NonNull
  public final AppCompatImageView starImage;

  /**
   * Callers reach the included loading layout only through this nested binding, not as a raw View.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  /**
   * myBenefits holds the button found under ResourceIds.championActionButton.
   */
  @NonNull
  public final AppCompatButton myBenefits;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * statusLayout, title and amount are filled from the panelLayout, captionText and textView ids.
   * percentText is filled from ResourceIds.valueText.
   */
  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView percentText;

  /**
   * Each argument has already been checked non-null by bind; the constructor only copies. It
   * depends on bind passing arguments in this order, and because many AppCompatTextView parameters
   * sit side by side, a swapped pair would still compile.
   */
  private FragmentLoyaltyChampionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelOneText, @NonNull AppCompatTextView labelTwoText,
      @NonNull AppCompatTextView labelThreeText, @NonNull FSAppBar appBar,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView footnoteText, @NonNull View dividerView,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatImageView starImage, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatButton actionButton, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout panelLayout, @NonNull AppCompatTextView captionText,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView percentText) {
    this.rootView = rootView;
    this.labelOneText = labelOneText;
    this.labelTwoText = labelTwoText;
    this.labelThreeText = labelThreeText;
    this.appBar = appBar;
    this.transactionAmount = valueText;
    this.detailText = detailText;
    this.footnoteText = footnoteText;
    this.dividerView = dividerView;
    this.badgeImage = badgeImage;
    this.iconCompleted = iconImage;
    this.starImage = starImage;
    this.loadingLayout = loadingView;
    this.myBenefits = actionButton;
    this.progressBar = progressBar;
    this.statusLayout = panelLayout;
    this.title = captionText;
    this.footerLayout = footerLayout;
    this.amount = amountText;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyChampionBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyChampionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives both cases one code
    // path. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_loyalty_champion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyChampionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Any break leaves this block with id still set to the lookup that failed; only a full set of
    // views reaches the return inside.
    missingId: {
      id = ResourceIds.labelOneText;
      AppCompatTextView labelOneText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOneText == null) {
        break missingId;
      }

      id = ResourceIds.labelTwoText;
      AppCompatTextView labelTwoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwoText == null) {
        break missingId;
      }

      id = ResourceIds.labelThreeText;
      AppCompatTextView labelThreeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThreeText == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.currentValueText;
      // The cast expects an AppCompatTextView under this id. Another widget type there fails with
      // ClassCastException rather than the missing-view message.
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.footnoteText;
      AppCompatTextView footnoteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      // No cast is needed because the dividerView field is declared as View.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.badgeImage;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.starImage;
      AppCompatImageView starImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading binding is built as soon as its root is found, before the lookups that follow.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.championActionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.panelLayout;
      ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // ResourceIds.textView supplies amount here, ResourceIds.valueText below supplies
      // percentText, and the earlier currentValueText supplies transactionAmount. Keep these three
      // apart when editing the layout.
      id = ResourceIds.textView;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView percentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, with the loading binding rather than
      // the raw loading view passed in its slot.
      return new FragmentLoyaltyChampionBinding((ConstraintLayout) rootView, labelOneText,
          labelTwoText, labelThreeText, appBar, valueText, detailText, footnoteText, dividerView,
          badgeImage, iconImage, starImage, binding_loadingView, actionButton, progressBar,
          panelLayout, captionText, footerLayout, amountText, percentText);
    }
    // Example: if only footerLayout is absent, the seventeen lookups before it succeed and id ends
    // as ResourceIds.footerLayout. The exception names that resource and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

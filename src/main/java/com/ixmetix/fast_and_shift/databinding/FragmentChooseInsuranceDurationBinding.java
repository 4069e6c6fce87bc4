/*
 * Ties the fragment_choose_insurance_duration layout to typed fields, covering three
 * ConstraintLayout groups named threeMon, sixMons and year. Each group has two image views and
 * text views, including a start and an end date field. inflate builds the layout and passes its
 * root to bind. bind looks up nineteen children by ResourceIds in a fixed order, wrapping
 * loading_view in a LoadingViewBinding. It throws on the first absent child, or else passes the
 * views positionally to the private constructor.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChooseInsuranceDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from ResourceIds.app_bar; layoutLoading likewise comes from loading_view.
   */
  @NonNull
  public final FSAppBar toolbar;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  /**
   * Holds a LoadingViewBinding built from the loading_view child rather than the view itself.
   */
  @NonNull
  public final LoadingViewBinding layoutLoading;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatTextView firstText;

  /**
   * Filled from ResourceIds.secondText, with threeMon from firstLayout and threeMonDateEnd from
   * thirdText. The field names follow their place in the group, not their ids.
   */
  @NonNull
  public final AppCompatTextView threeMonDateStart;

  @NonNull
  public final ConstraintLayout threeMon;

  @NonNull
  public final AppCompatTextView threeMonDateEnd;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatImageView fourthImage;

  /**
   * Filled from ResourceIds.secondLayout; sixMonDateStart and sixMonDateEnd come from fifthText
   * and sixthText.
   */
  @NonNull
  public final ConstraintLayout sixMons;

  @NonNull
  public final AppCompatTextView fourthText;

  @NonNull
  public final AppCompatTextView sixMonDateStart;

  @NonNull
  public final AppCompatTextView sixMonDateEnd;

  /**
   * Filled from ResourceIds.thirdLayout; yearMonDateStart and yearMonDateEnd come from eighthText
   * and ninthText.
   */
  @NonNull
  public final ConstraintLayout year;

  @NonNull
  public final AppCompatImageView fifthImage;

  @NonNull
  public final AppCompatImageView sixthImage;

  @NonNull
  public final AppCompatTextView seventhText;

  @NonNull
  public final AppCompatTextView yearMonDateStart;

  @NonNull
  public final AppCompatTextView yearMonDateEnd;

  /**
   * Parameters are taken only by position, and many share a type: six AppCompatImageView, nine
   * AppCompatTextView and three ConstraintLayout besides the root. Swapping two of the same type
   * in bind would still compile but store the views in the wrong fields, for example putting
   * eighthText into yearMonDateEnd.
   */
  private FragmentChooseInsuranceDurationBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FSAppBar appBar, @NonNull final LinearLayoutCompat linearLayout,
      @NonNull final LoadingViewBinding loadingView, @NonNull final AppCompatImageView firstImage,
      @NonNull final AppCompatImageView secondImage, @NonNull final AppCompatTextView firstText,
      @NonNull final AppCompatTextView secondText,
      @NonNull final ConstraintLayout firstLayout, @NonNull final AppCompatTextView thirdText,
      @NonNull final AppCompatImageView thirdImage,
      @NonNull final AppCompatImageView fourthImage,
      @NonNull final ConstraintLayout secondLayout, @NonNull final AppCompatTextView fourthText,
      @NonNull final AppCompatTextView fifthText, @NonNull final AppCompatTextView sixthText,
      @NonNull final ConstraintLayout thirdLayout, @NonNull final AppCompatImageView fifthImage,
      @NonNull final AppCompatImageView sixthImage, @NonNull final AppCompatTextView seventhText,
      @NonNull final AppCompatTextView eighthText, @NonNull final AppCompatTextView ninthText) {
    // The assignments turn the positional parameter names into the group-based field names. For
    // instance, secondText becomes threeMonDateStart and ninthText becomes yearMonDateEnd.
    this.rootView = rootView;
    this.toolbar = appBar;
    this.linearLayout = linearLayout;
    this.layoutLoading = loadingView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.threeMonDateStart = secondText;
    this.threeMon = firstLayout;
    this.threeMonDateEnd = thirdText;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.sixMons = secondLayout;
    this.fourthText = fourthText;
    this.sixMonDateStart = fifthText;
    this.sixMonDateEnd = sixthText;
    this.year = thirdLayout;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhText = seventhText;
    this.yearMonDateStart = eighthText;
    this.yearMonDateEnd = ninthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseInsuranceDurationBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent means no container layout params are applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseInsuranceDurationBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root for bind. The separate addView
    // attaches it and needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.fragment_choose_insurance_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseInsuranceDurationBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each of the nineteen lookups sets id first and breaks out on a miss. Only the earliest
    // absent view is reported: if both fourthImage and ninthText are missing, the error names
    // fourthImage, because it is checked at step ten and ninthText at step nineteen.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.linear_layout;
      final LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // Fetched as a plain View so that LoadingViewBinding.bind can wrap it.
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding binding0 = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.firstImage;
      final AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.secondImage;
      final AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.firstText;
      final AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.secondText;
      final AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // firstLayout is looked up after secondText although it holds that text view's group, so the
      // order here follows the constructor's parameter list, not nesting.
      id = ResourceIds.firstLayout;
      final ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdText;
      final AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.thirdImage;
      final AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ResourceIds.fourthImage;
      final AppCompatImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = ResourceIds.secondLayout;
      final ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourthText;
      final AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.fifthText;
      final AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ResourceIds.sixthText;
      final AppCompatTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ResourceIds.thirdLayout;
      final ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ResourceIds.fifthImage;
      final AppCompatImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = ResourceIds.sixthImage;
      final AppCompatImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = ResourceIds.seventhText;
      final AppCompatTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ResourceIds.eighthText;
      final AppCompatTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ResourceIds.ninthText;
      final AppCompatTextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The cast expects a
      // ConstraintLayout root and throws ClassCastException for any other type.
      return new FragmentChooseInsuranceDurationBinding((ConstraintLayout) rootView, appBar,
          linearLayout, binding0, firstImage, secondImage, firstText, secondText, firstLayout,
          thirdText, thirdImage, fourthImage, secondLayout, fourthText, fifthText, sixthText,
          thirdLayout, fifthImage, sixthImage, seventhText, eighthText, ninthText);
    }
    // The resource name, such as one ending in id/fourthImage, identifies which layout entry is
    // missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the PIN-entry layout: twenty-one child views plus the root are resolved once and exposed
 * as final fields. inflate inflates the layout without attaching it, adds it to the parent only if
 * asked, and hands the root to bind. bind checks each id in the order the constructor expects and
 * throws a NullPointerException naming the first absent view, so a layout that only partly matches
 * never yields an instance. Several fields are named differently from the ids and parameters they
 * come from, so the constructor's assignments are the place to check which view a field holds.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEnterPinCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Assigned from the view found under the appBar id; the constructor calls that parameter appBar.
   */
  public final FSAppBar toolbar;

  public final AppCompatTextView one;

  public final AppCompatTextView two;

  public final AppCompatTextView three;

  public final AppCompatTextView four;

  public final AppCompatTextView five;

  public final AppCompatTextView six;

  /**
   * An inner ConstraintLayout found under pinLayout, separate from the root that getRoot returns.
   */
  public final ConstraintLayout layout;

  public final AppCompatTextView seven;

  public final AppCompatTextView eight;

  /**
   * Holds the RecyclerView found under the pinRecyclerView id.
   */
  public final RecyclerView pinCodeRoundViews;

  public final AppCompatTextView nine;

  /**
   * Holds the image view looked up under pinIconOne.
   */
  public final AppCompatImageView touchIcon;

  /**
   * Receives the view looked up under pinLabelTen.
   */
  public final AppCompatTextView zero;

  public final AppCompatTextView forgetPin;

  public final AppCompatTextView labelTwelve;

  /**
   * Filled from the messageView id, the same id that FragmentErrorPageBinding uses for its message
   * text.
   */
  public final AppCompatTextView diffPin;

  /**
   * Holds the second image view, looked up under pinIconTwo.
   */
  public final AppCompatImageView remove;

  public final AppCompatTextView username;

  public final AppCompatTextView changeUser;

  public final AppCompatTextView labelSixteen;

  /**
   * Parameters arrive in bind's lookup order. Most of them are AppCompatTextView, so reordering
   * them here without changing the call in bind would swap views without any type error.
   */
  private FragmentEnterPinCodeBinding(ConstraintLayout rootView, FSAppBar appBar,
      AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree,
      AppCompatTextView labelFour, AppCompatTextView labelFive, AppCompatTextView labelSix,
      ConstraintLayout layout, AppCompatTextView labelSeven, AppCompatTextView labelEight,
      RecyclerView recyclerView, AppCompatTextView labelNine, AppCompatImageView iconOne,
      AppCompatTextView labelTen, AppCompatTextView labelEleven, AppCompatTextView labelTwelve,
      AppCompatTextView labelThirteen, AppCompatImageView iconTwo,
      AppCompatTextView labelFourteen, AppCompatTextView labelFifteen,
      AppCompatTextView labelSixteen) {
    this.rootView = rootView;
    this.toolbar = appBar;
    this.one = labelOne;
    this.two = labelTwo;
    this.three = labelThree;
    this.four = labelFour;
    this.five = labelFive;
    this.six = labelSix;
    this.layout = layout;
    this.seven = labelSeven;
    this.eight = labelEight;
    this.pinCodeRoundViews = recyclerView;
    this.nine = labelNine;
    this.touchIcon = iconOne;
    this.zero = labelTen;
    this.forgetPin = labelEleven;
    this.labelTwelve = labelTwelve;
    this.diffPin = labelThirteen;
    this.remove = iconTwo;
    this.username = labelFourteen;
    this.changeUser = labelFifteen;
    this.labelSixteen = labelSixteen;
  }

  @NonNull
  public static FragmentEnterPinCodeBinding bind(@NonNull View rootView) {
    int id;
    // Works as a single exit for failures: every lookup assigns id first, so after any break, id
    // identifies the view that was not found.
    missingId: {
      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelOne;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelTwo;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelThree;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelFour;
      AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelFive;
      AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelSix;
      AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds.pinLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelSeven;
      AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelEight;
      AppCompatTextView labelEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ResourceIds.pinRecyclerView;
      // The cast assumes the view under pinRecyclerView is a RecyclerView; any other class makes
      // it throw ClassCastException instead of reporting a missing view.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelNine;
      AppCompatTextView labelNine = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ResourceIds.pinIconOne;
      AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelTen;
      AppCompatTextView labelTen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelEleven;
      AppCompatTextView labelEleven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelTwelve;
      AppCompatTextView labelTwelve = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      // Unlike its neighbours, this lookup uses the shared messageView id, so if this view is
      // missing, the error names that id.
      id = ResourceIds.messageView;
      AppCompatTextView labelThirteen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = ResourceIds.pinIconTwo;
      AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelFourteen;
      AppCompatTextView labelFourteen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelFifteen;
      AppCompatTextView labelFifteen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = ResourceIds.pinLabelSixteen;
      AppCompatTextView labelSixteen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, and this check runs only after all twenty-one children were found.
      return new FragmentEnterPinCodeBinding((ConstraintLayout) rootView, appBar, labelOne, labelTwo,
          labelThree, labelFour, labelFive, labelSix, layout, labelSeven, labelEight, recyclerView,
          labelNine, iconOne, labelTen, labelEleven, labelTwelve, labelThirteen, iconTwo,
          labelFourteen, labelFifteen, labelSixteen);
    }
    // For example, if pinIconOne is absent, the search stops there, labels from pinLabelTen onward
    // are never checked, and the message names pinIconOne's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEnterPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters at this point; the view is attached separately below,
    // so bind always gets the inflated root and not the parent.
    View root = inflater.inflate(LayoutIds.fragmentEnterPinCode, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root's layout attributes produce no layout
    // parameters until some container adds it.
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the root captured at bind time, not the inner layout field.
    return rootView;
  }
}

/*
 * Holds typed references to the views of the delete-account layout, so callers do not repeat id
 * lookups. An instance comes from inflate, which inflates the layout and passes the root to bind,
 * or from bind called directly on an already inflated root. bind looks up each required child in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * carries that view's resource name. Once built, the instance does not change, and getRoot returns
 * the same ConstraintLayout that bind received.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only be built through bind because the constructor is private, so every public
 * field is non-null once an instance exists.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatRadioButton radioOne;

  public final AppCompatRadioButton radioTwo;

  public final FSAppBar appBar;

  public final AppCompatButton button;

  public final AppCompatTextView textView;

  public final AppCompatRadioButton radioThree;

  public final AppCompatRadioButton radioFour;

  public final AppCompatRadioButton radioFive;

  public final AppCompatRadioButton radioSix;

  public final AppCompatRadioButton radioSeven;

  /**
   * Receives the view found under the deleteEditText id; the constructor calls that parameter
   * editText.
   */
  public final AppCompatEditText otherDescription;

  public final RadioGroup radioGroup;

  public final ScrollView scrollView;

  /**
   * Points to the same object as rootView, because bind passes the cast root for both arguments.
   */
  public final ConstraintLayout contentLayout;

  private FragmentDeleteAccountBinding(ConstraintLayout rootView,
      AppCompatRadioButton radioOne, AppCompatRadioButton radioTwo, FSAppBar appBar,
      AppCompatButton button, AppCompatTextView textView, AppCompatRadioButton radioThree,
      AppCompatRadioButton radioFour, AppCompatRadioButton radioFive,
      AppCompatRadioButton radioSix, AppCompatRadioButton radioSeven, AppCompatEditText editText,
      RadioGroup radioGroup, ScrollView scrollView, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.appBar = appBar;
    this.button = button;
    this.textView = textView;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
    this.radioSix = radioSix;
    this.radioSeven = radioSeven;
    this.otherDescription = editText;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and the break leaves
    // this block, id still names the missing view and no later view is searched.
    missingId: {
      id = ResourceIds.deleteRadioOne;
      // If a view exists under this id but has a different class, the cast throws
      // ClassCastException instead of taking the missing-view path.
      AppCompatRadioButton radioOne = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioTwo;
      AppCompatRadioButton radioTwo = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.deleteButton;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.deleteTextView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioThree;
      AppCompatRadioButton radioThree = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioFour;
      AppCompatRadioButton radioFour = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioFive;
      AppCompatRadioButton radioFive = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioSix;
      AppCompatRadioButton radioSix = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioSix == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioSeven;
      AppCompatRadioButton radioSeven = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioSeven == null) {
        break missingId;
      }

      id = ResourceIds.deleteEditText;
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.deleteRadioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.deleteScrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This view is not looked up: the root itself is reused, so a root of any other type throws
      // ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, radioOne, radioTwo,
          appBar, button, textView, radioThree, radioFour, radioFive, radioSix, radioSeven,
          editText, radioGroup, scrollView, contentLayout);
    }
    // Reached only through a break; for example, if deleteRadioThree is absent, id still holds
    // that value and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, and parent only supplies layout
    // parameters; attaching happens below, and bind runs on the inflated root either way.
    View root = inflater.inflate(LayoutIds.fragmentDeleteAccount, parent, false);
    if (attachToParent) {
      // With attachToParent set to true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from its XML attributes and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Gives typed access to the views of the fragmentFilterAtm layout so callers need no lookups of
 * their own. Both inflate overloads build the tree and pass its root to bind. bind can also run on
 * a tree inflated elsewhere. It looks up fifteen required children by id in a fixed order and
 * passes them all to the private constructor. Every field is final and set once, so an instance
 * stays tied to the one tree it was bound to. The first missing view stops binding with an
 * exception that names its resource id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterAtmBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the layout's top element must be a FrameLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnFilter and btnClearFilter are filled from the views with ids primaryButton and
   * secondaryButton.
   */
  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatButton btnClearFilter;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final View divider;

  /**
   * radioOne to radioFour are filled, in that order, from the ids optionThree, optionSeven,
   * optionTen and optionEleven.
   */
  @NonNull
  public final AppCompatRadioButton radioOne;

  @NonNull
  public final AppCompatRadioButton radioTwo;

  @NonNull
  public final AppCompatRadioButton radioThree;

  @NonNull
  public final AppCompatRadioButton radioFour;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final RadioGroup optionGroup;

  /**
   * Filled from the view with id hintView; the constructor receives it under that name.
   */
  @NonNull
  public final AppCompatTextView startDateText;

  /**
   * Filled from the view with id summaryView.
   */
  @NonNull
  public final AppCompatTextView endDateText;

  @NonNull
  public final AppCompatTextView actionView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument is
   * checked here. The parameters are positional, and several share a type, so the argument order
   * in bind must match this list exactly.
   */
  private FragmentFilterAtmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull View divider, @NonNull AppCompatRadioButton radioOne,
      @NonNull AppCompatRadioButton radioTwo, @NonNull AppCompatRadioButton radioThree,
      @NonNull AppCompatRadioButton radioFour, @NonNull ScrollView scrollContainer,
      @NonNull AppCompatTextView labelView, @NonNull RadioGroup optionGroup,
      @NonNull AppCompatTextView hintView, @NonNull AppCompatTextView summaryView,
      @NonNull AppCompatTextView actionView) {
    this.rootView = rootView;
    this.btnFilter = primaryButton;
    this.btnClearFilter = secondaryButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.divider = divider;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.scrollContainer = scrollContainer;
    this.labelView = labelView;
    this.optionGroup = optionGroup;
    this.startDateText = hintView;
    this.endDateText = summaryView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFilterAtmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build layout params for the root
   * from parent, and the add happens as a separate step. When attachToParent is true, parent must
   * be non-null or addView throws.
   */
  @NonNull
  public static FragmentFilterAtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentFilterAtm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws only after root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterAtmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block acts as a forward jump: each failed lookup breaks out while id still holds
    // the id it searched for, and the return at the end runs only when all fifteen lookups
    // succeed. For example, if titleView and divider are both absent, the break happens at
    // titleView, so the message names titleView.
    missingId: {
      id = ResourceIds.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.optionThree;
      AppCompatRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.optionSeven;
      AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ResourceIds.optionTen;
      AppCompatRadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = ResourceIds.optionEleven;
      AppCompatRadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = ResourceIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = ResourceIds.hintView;
      AppCompatTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ResourceIds.summaryView;
      AppCompatTextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = ResourceIds.actionView;
      AppCompatTextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The FrameLayout cast is evaluated only here, after all lookups have passed.
      return new FragmentFilterAtmBinding((FrameLayout) rootView, primaryButton, secondaryButton,
          titleView, subtitleView, divider, radioOne, radioTwo, radioThree, radioFour,
          scrollContainer, labelView, optionGroup, hintView, summaryView, actionView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

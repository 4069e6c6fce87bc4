/*
 * Binds the views of the create layout, inflated from LayoutIds.fragmentCreate: thirteen child
 * views plus the ConstraintLayout root become final fields. inflate inflates without attaching,
 * optionally adds the root to the parent, and passes it to bind. bind resolves the children one by
 * one in the constructor's parameter order and throws a NullPointerException with the resource
 * name of the first missing view. Nothing is returned unless every lookup succeeds, so callers can
 * use every field without null checks.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only be built through bind because the constructor is private.
 */
public final class FragmentEvocaCreateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView labelView;

  public final FSAppBar appBar;

  public final AppCompatTextView textView;

  /**
   * Assigned from the view found under createButton; the constructor calls that parameter button.
   */
  public final AppCompatButton confirmButton;

  /**
   * The three check boxes are looked up one after another under createCheckBoxOne,
   * createCheckBoxTwo and createCheckBoxThree.
   */
  public final AppCompatCheckBox checkBoxOne;

  public final AppCompatCheckBox checkBoxTwo;

  public final AppCompatCheckBox checkBoxThree;

  public final AppCompatTextView textViewTwo;

  /**
   * A LinearLayoutCompat found under createLinearLayout; the cast fails if the layout uses another
   * container type for that id.
   */
  public final LinearLayoutCompat linearLayout;

  public final AppCompatImageView imageView;

  public final AppCompatTextView textViewThree;

  public final AppCompatTextView textViewFour;

  public final AppCompatTextView textViewFive;

  /**
   * The order of these parameters must match the call at the end of bind. Several share the type
   * AppCompatTextView, so a swapped argument would still compile but would put the wrong view in a
   * field.
   */
  private FragmentEvocaCreateBinding(ConstraintLayout rootView, AppCompatTextView labelView,
      FSAppBar appBar, AppCompatTextView textView, AppCompatButton button,
      AppCompatCheckBox checkBoxOne, AppCompatCheckBox checkBoxTwo,
      AppCompatCheckBox checkBoxThree, AppCompatTextView textViewTwo,
      LinearLayoutCompat linearLayout, AppCompatImageView imageView,
      AppCompatTextView textViewThree, AppCompatTextView textViewFour,
      AppCompatTextView textViewFive) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.appBar = appBar;
    this.textView = textView;
    this.confirmButton = button;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.textViewTwo = textViewTwo;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
  }

  @NonNull
  public static FragmentEvocaCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break, id names the view that was not
    // found and every later view is left unsearched.
    missingId: {
      id = ResourceIds.createLabelView;
      AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.createTextView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A view of a different class under this id causes ClassCastException, not the missing-view
      // exception.
      id = ResourceIds.createButton;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.createCheckBoxOne;
      AppCompatCheckBox checkBoxOne = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = ResourceIds.createCheckBoxTwo;
      AppCompatCheckBox checkBoxTwo = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = ResourceIds.createCheckBoxThree;
      AppCompatCheckBox checkBoxThree = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
        break missingId;
      }

      id = ResourceIds.createTextViewTwo;
      AppCompatTextView textViewTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = ResourceIds.createLinearLayout;
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.createImageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.createTextViewThree;
      AppCompatTextView textViewThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = ResourceIds.createTextViewFour;
      AppCompatTextView textViewFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = ResourceIds.createTextViewFive;
      AppCompatTextView textViewFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen children are found, and it throws
      // ClassCastException if the top element is not a ConstraintLayout.
      return new FragmentEvocaCreateBinding((ConstraintLayout) rootView, labelView, appBar, textView,
          button, checkBoxOne, checkBoxTwo, checkBoxThree, textViewTwo, linearLayout, imageView,
          textViewThree, textViewFour, textViewFive);
    }
    // For example, if createImageView is absent, id holds that value, the three text views after
    // it are never searched, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEvocaCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only contributes layout parameters; attaching is a separate step
    // below.
    View root = inflater.inflate(LayoutIds.fragmentCreate, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, the addView call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvocaCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received as its argument.
    return rootView;
  }
}

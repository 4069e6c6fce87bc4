/*
 * Binds a dialog layout with four LinearLayout option rows and a title into typed fields. Fields
 * and IDs are offset by one: bind fills firstOption from extraOption, secondOption from
 * firstOption, thirdOption from secondOption and fourthOption from thirdOption, then the title
 * from titleText. Any absent child stops the chain and throws a NullPointerException with its
 * resource name. Otherwise the LinearLayout root is wrapped.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DialogCreateGroupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout firstOption;

  public final LinearLayout secondOption;

  public final LinearLayout thirdOption;

  /**
   * Holds the row found under the thirdOption ID.
   */
  public final LinearLayout fourthOption;

  public final AppCompatTextView titleText;

  private DialogCreateGroupBinding(final LinearLayout rootView,
      final LinearLayout firstOption, final LinearLayout secondOption,
      final LinearLayout thirdOption, final LinearLayout fourthOption,
      final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupBinding bind(@NonNull final View rootView) {
    int id;
    // Because id is set before each search, the message names the ID searched, not the field. If
    // Destinations.firstOption is missing, the error names that ID even though the field being
    // filled is secondOption.
    missingId: {
      final LinearLayout firstOption;
      id = Destinations.extraOption;
      firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId; }
      final LinearLayout secondOption;
      id = Destinations.firstOption;
      secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId; }
      final LinearLayout thirdOption;
      id = Destinations.secondOption;
      thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId; }
      final LinearLayout fourthOption;
      id = Destinations.thirdOption;
      fourthOption = ViewBindings.findChildViewById(rootView, id);
      if (fourthOption == null) {
        break missingId; }
      final AppCompatTextView titleText;
      id = Destinations.titleText;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId; }
      // Requires a LinearLayout root; this cast runs only after all five children have been found.
      return new DialogCreateGroupBinding((LinearLayout) rootView, firstOption, secondOption, thirdOption, fourthOption, titleText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent to resolve its layout attributes against.
    return inflate(inflater, null, false);
  }

  public static DialogCreateGroupBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so only attachToParent decides whether the view joins parent.
    final View rootView = inflater.inflate(LayoutIds.dialogCreateGroup, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

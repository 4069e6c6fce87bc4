/*
 * Wraps one inflated loan-provider item whose root is a ConstraintLayout and exposes its
 * guideline, logo image and name text, plus the root again as contentLayout. Either inflate
 * overload creates the view and passes it to bind. bind checks guideline, logo and name in that
 * order and throws a NullPointerException naming the first id that is missing. All references are
 * final and are fixed when bind succeeds, so the object never changes after it is built.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoanProviderBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final Guideline guideline;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView logoImage;

  public final AppCompatTextView nameText;

  private ItemLoanProviderBinding(
      final ConstraintLayout rootLayout, final Guideline guideline,
      final ConstraintLayout contentLayout, final AppCompatImageView logoImage,
      final AppCompatTextView nameText
  ) {
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.nameText = nameText;
  }

  @NonNull
  public static ItemLoanProviderBinding bind(@NonNull final View view) {
    final int guidelineId;
    final int logoImageId;
    final int nameTextId;
    guidelineId = ResourceIds.guidelineId;
    final Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, guidelineId);
    if (guideline == null) {
      return throwMissingViewException(view, guidelineId);
    }
    // contentLayout is not looked up by id: it is the root view itself. It and getRoot therefore
    // return the same object, and a change made through either one shows through the other.
    final ConstraintLayout contentLayout = (ConstraintLayout) view;
    logoImageId = ResourceIds.logoImageId;
    final AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, logoImageId);
    if (logoImage == null) {
      return throwMissingViewException(view, logoImageId);
    }
    nameTextId = ResourceIds.nameTextId;
    final AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, nameTextId);
    if (nameText == null) {
      return throwMissingViewException(view, nameTextId);
    }
    return new ItemLoanProviderBinding((ConstraintLayout) view, guideline, contentLayout, logoImage, nameText);
  }

  // Always throws; reports the missing child view by its resource name.
  private static ItemLoanProviderBinding throwMissingViewException(final View view, final int id) {
    final String idName = view.getResources().getResourceName(id);
    final String message = "Missing required view with ID: ".concat(idName);
    throw new NullPointerException(message);
  }

  public static ItemLoanProviderBinding inflate(final LayoutInflater inflater,
      ViewGroup parentView, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and parentView serves only to derive
    // layout parameters. addView attaches the view only when asked, which needs a non-null
    // parentView.
    View view = inflater.inflate(LayoutIds.itemLoanProvider, parentView, false);
    if (attachToParent) {
      parentView.addView(view);
    }
    return ItemLoanProviderBinding.bind(view);
  }

  @NonNull
  public static ItemLoanProviderBinding inflate(@NonNull final LayoutInflater inflater) {
    return ItemLoanProviderBinding.inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

/*
 * Binds the add-beneficiary dialog layout to six typed child views plus its ConstraintLayout root.
 * bind looks the children up one at a time in a fixed order inside a labelled block. The first
 * absent child breaks out of the block with its id still held in the local variable, and the code
 * after the block turns that id into a resource name for the exception. Only when all six are
 * found does control reach the constructor, so a binding never holds a null view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class AddBeneficiaryDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatTextView descriptionText;

  private AddBeneficiaryDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout firstLayout, @NonNull final ConstraintLayout secondLayout,
      @NonNull final AppCompatImageView iconImage, @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatImageView secondIcon,
      @NonNull final AppCompatTextView descriptionText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.secondIcon = secondIcon;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBeneficiaryDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBeneficiaryDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root takes parent's layout parameters without being added, and the addView below
    // attaches it, which throws if attachToParent is true while parent is null.
    final View root = inflater.inflate(LayoutIds.addBeneficiaryDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBeneficiaryDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      // Lookups run in this order, so when several views are absent the reported id is the first
      // one, for example firstLayoutId when both firstLayout and titleText are missing.
      id = ResourceIds.firstLayoutId;
      final ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break findId;
      }

      id = ResourceIds.secondLayoutId;
      final ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break findId;
      }

      id = ResourceIds.iconImageId;
      final AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break findId;
      }

      id = ResourceIds.titleTextId;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break findId;
      }

      id = ResourceIds.secondIconId;
      final AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break findId;
      }

      // The description view is found under textId, the same constant other dialogs here use for
      // their message or footer text, so its field name does not match its id name.
      id = ResourceIds.textId;
      final AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break findId;
      }
      return new AddBeneficiaryDialogBinding((ConstraintLayout) rootView, firstLayout, secondLayout, iconImage, titleText, secondIcon, descriptionText);
    }

    // Reached only through a break, so id holds the lookup that returned null, and getResourceName
    // turns it into a package-qualified name, throwing itself if the id is unknown to the
    // resources.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

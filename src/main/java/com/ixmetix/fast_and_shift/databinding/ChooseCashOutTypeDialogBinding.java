/*
 * Binds the cash-out type dialog: a title, three option rows each made of a layout, an icon and a
 * label, and a footer text, all under a ConstraintLayout root. bind fetches all eleven children in
 * a set order: the title first, then options 1, 2 and 3 with layout before icon before text, then
 * the footer. It breaks out at the first absent child so the exception can name it. The
 * constructor receives the views in that same order, so the parameter list and the lookups must
 * change together when an option is added or removed.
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

public final class ChooseCashOutTypeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout option1Layout;

  @NonNull
  public final AppCompatImageView option1Icon;

  @NonNull
  public final AppCompatTextView option1Text;

  @NonNull
  public final ConstraintLayout option2Layout;

  @NonNull
  public final AppCompatImageView option2Icon;

  @NonNull
  public final AppCompatTextView option2Text;

  @NonNull
  public final ConstraintLayout option3Layout;

  @NonNull
  public final AppCompatImageView option3Icon;

  @NonNull
  public final AppCompatTextView option3Text;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The parameters are positional and several share a type. Swapping, for example, option2Icon and
   * option3Icon still compiles but stores the wrong views, so keep this order matching the call in
   * bind.
   */
  private ChooseCashOutTypeDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleText,
      @NonNull final ConstraintLayout option1Layout,
      @NonNull final AppCompatImageView option1Icon,
      @NonNull final AppCompatTextView option1Text,
      @NonNull final ConstraintLayout option2Layout,
      @NonNull final AppCompatImageView option2Icon,
      @NonNull final AppCompatTextView option2Text,
      @NonNull final ConstraintLayout option3Layout,
      @NonNull final AppCompatImageView option3Icon,
      @NonNull final AppCompatTextView option3Text,
      @NonNull final AppCompatTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.option1Layout = option1Layout;
    this.option1Icon = option1Icon;
    this.option1Text = option1Text;
    this.option2Layout = option2Layout;
    this.option2Icon = option2Icon;
    this.option2Text = option2Text;
    this.option3Layout = option3Layout;
    this.option3Icon = option3Icon;
    this.option3Text = option3Text;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCashOutTypeDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCashOutTypeDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.chooseCashOutTypeDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCashOutTypeDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      id = ResourceIds.titleTextId;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break findId;
      }

      // option1Layout is only checked for presence. Its icon and text are searched from rootView,
      // not from inside option1Layout, so they are found whether or not they are nested in it.
      id = ResourceIds.option1LayoutId;
      final ConstraintLayout option1Layout = ViewBindings.findChildViewById(rootView, id);
      if (option1Layout == null) {
        break findId;
      }

      id = ResourceIds.option1IconId;
      final AppCompatImageView option1Icon = ViewBindings.findChildViewById(rootView, id);
      if (option1Icon == null) {
        break findId;
      }

      id = ResourceIds.option1TextId;
      final AppCompatTextView option1Text = ViewBindings.findChildViewById(rootView, id);
      if (option1Text == null) {
        break findId;
      }

      id = ResourceIds.option2LayoutId;
      final ConstraintLayout option2Layout = ViewBindings.findChildViewById(rootView, id);
      if (option2Layout == null) {
        break findId;
      }

      id = ResourceIds.option2IconId;
      final AppCompatImageView option2Icon = ViewBindings.findChildViewById(rootView, id);
      if (option2Icon == null) {
        break findId;
      }

      id = ResourceIds.option2TextId;
      final AppCompatTextView option2Text = ViewBindings.findChildViewById(rootView, id);
      if (option2Text == null) {
        break findId;
      }

      // The third option follows the same layout, icon, text order, so a missing option3Icon is
      // reported only when option3Layout was found.
      id = ResourceIds.option3LayoutId;
      final ConstraintLayout option3Layout = ViewBindings.findChildViewById(rootView, id);
      if (option3Layout == null) {
        break findId;
      }

      id = ResourceIds.option3IconId;
      final AppCompatImageView option3Icon = ViewBindings.findChildViewById(rootView, id);
      if (option3Icon == null) {
        break findId;
      }

      id = ResourceIds.option3TextId;
      final AppCompatTextView option3Text = ViewBindings.findChildViewById(rootView, id);
      if (option3Text == null) {
        break findId;
      }

      // The footer uses the shared textId and is the last lookup, so a missing footer is reported
      // only when all ten earlier views exist.
      id = ResourceIds.textId;
      final AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break findId;
      }
      return new ChooseCashOutTypeDialogBinding((ConstraintLayout) rootView, titleText, option1Layout, option1Icon, option1Text, option2Layout, option2Icon, option2Text, option3Layout, option3Icon, option3Text, footerText);
    }

    // With eleven lookups the message names only the first absent id, and later absent ones are
    // not reported until that one exists.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

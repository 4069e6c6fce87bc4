/*
 * Gives typed references to the views of the fragment_bind_fastex_account layout. Either inflate
 * variant builds the view tree and hands it to bind, and bind can also take a tree inflated
 * elsewhere. bind looks up fourteen ids in a fixed order, casts each view to its widget class and
 * passes them by position to the private constructor. It wraps the loading view in its own
 * LoadingViewBinding. The first id not found ends bind with a NullPointerException, so a binding
 * object only exists when every view was found.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBindFastexAccountBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind; getRoot returns this same object, so it is the one view
   * callers add to or show in a hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView userIdCopy;

  @NonNull
  public final AppCompatEditText userIdText;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatButton attachBtn;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * A nested binding built by LoadingViewBinding.bind over the view with id loading, not a plain
   * View reference.
   */
  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView addressCopy;

  @NonNull
  public final AppCompatEditText addressText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatImageView twoFaCopy;

  @NonNull
  public final AppCompatEditText twoFaText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters are named after the resource ids but stored under other field names: backImage
   * becomes userIdCopy, amountField userIdText, submitButton attachBtn, infoIcon addressCopy,
   * infoField addressText, closeIcon twoFaCopy and noteField twoFaText. bind passes arguments by
   * position and several share a type, so a reordering would still compile but put views in the
   * wrong fields.
   */
  private FragmentBindFastexAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatEditText amountField, @NonNull FSAppBar appBar,
      @NonNull AppCompatButton submitButton, @NonNull AppCompatImageView icon,
      @NonNull LoadingViewBinding loading, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView infoIcon, @NonNull AppCompatEditText infoField,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatEditText noteField, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.userIdCopy = backImage;
    this.userIdText = amountField;
    this.appBar = appBar;
    this.attachBtn = submitButton;
    this.icon = icon;
    this.loading = loading;
    this.contentLayout = contentLayout;
    this.addressCopy = infoIcon;
    this.addressText = infoField;
    this.footerLayout = footerLayout;
    this.twoFaCopy = closeIcon;
    this.twoFaText = noteField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent-based layout params;
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentBindFastexAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindFastexAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching is wanted, so the inflater only uses parent to
    // build layout params; adding happens in the next step.
    View root = inflater.inflate(LayoutIds.fragment_bind_fastex_account, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindFastexAccountBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource name.
    int id;
    // id is updated before every lookup, so after a break it still holds the id that was not
    // found. When several views are missing, the lookup order decides which one is reported, here
    // account_container first.
    missingId: {
      id = ResourceIds.account_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.account_back_image;
      AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ResourceIds.account_amount_field;
      AppCompatEditText amountField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.account_submit_button;
      AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.account_icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.loading;
      // Fetched as a plain View because it is only passed on to LoadingViewBinding.bind.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingViewBinding binding_loading = LoadingViewBinding.bind(loading);

      id = ResourceIds.account_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.account_info_icon;
      AppCompatImageView infoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ResourceIds.account_info_field;
      AppCompatEditText infoField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (infoField == null) {
        break missingId;
      }

      id = ResourceIds.account_footer_layout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.account_close_icon;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ResourceIds.account_note_field;
      AppCompatEditText noteField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (noteField == null) {
        break missingId;
      }

      id = ResourceIds.account_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all fourteen checks pass. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException instead of the missing-view message.
      return new FragmentBindFastexAccountBinding((ConstraintLayout) rootView, container, backImage,
          amountField, appBar, submitButton, icon, binding_loading, contentLayout, infoIcon,
          infoField, footerLayout, closeIcon, noteField, titleText);
    }
    // Runs only after a break; getResourceName turns the stored int id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

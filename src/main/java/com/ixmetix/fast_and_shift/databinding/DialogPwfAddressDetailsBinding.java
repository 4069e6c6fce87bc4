/*
 * Holds typed references to the child views of the address-details dialog layout, so callers can
 * reach them without doing their own lookups. A caller gets an instance in one of two ways:
 * inflate builds LayoutIds.dialogPwfAddressDetails and then binds it, or bind is given a view that
 * already exists. bind resolves all eighteen children by id under the root in a fixed order. It
 * constructs the object only once every child is found, and otherwise throws an exception that
 * names the first id it could not find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPwfAddressDetailsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same view that was passed to bind, cast
   * to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView backImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView labelText;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView arrowImage;

  /**
   * contentLayout and footerLayout use the app's own FSConstraintLayout class, so the layout must
   * declare those ids with that class or the cast in bind fails with ClassCastException.
   */
  public final FSConstraintLayout contentLayout;

  public final AppCompatTextView addressText;

  public final AppCompatTextView detailText;

  /**
   * bind only looks this view up; nothing here connects it to viewPager.
   */
  public final DotsIndicator pageIndicator;

  public final AppCompatImageView nextImage;

  public final AppCompatButton actionButton;

  public final FSConstraintLayout footerLayout;

  public final Group contentGroup;

  public final AppCompatImageView closeImage;

  /**
   * Found through the shared ResourceIds.textId constant rather than an id named after the field.
   * The search covers only this root, so other layouts that reuse that id do not interfere.
   */
  public final AppCompatTextView statusText;

  public final ViewPager2 viewPager;

  public final AppCompatTextView confirmText;

  /**
   * Private, so instances come only from bind, which calls it only after every child lookup has
   * returned a non-null view; it just stores the references.
   */
  private DialogPwfAddressDetailsBinding(ConstraintLayout rootView, AppCompatImageView backImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView labelText,
      AppCompatImageView iconImage, AppCompatImageView arrowImage, FSConstraintLayout contentLayout,
      AppCompatTextView addressText, AppCompatTextView detailText, DotsIndicator pageIndicator,
      AppCompatImageView nextImage, AppCompatButton actionButton,
      FSConstraintLayout footerLayout, Group contentGroup, AppCompatImageView closeImage,
      AppCompatTextView statusText, ViewPager2 viewPager, AppCompatTextView confirmText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.addressText = addressText;
    this.detailText = detailText;
    this.pageIndicator = pageIndicator;
    this.nextImage = nextImage;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.contentGroup = contentGroup;
    this.closeImage = closeImage;
    this.statusText = statusText;
    this.viewPager = viewPager;
    this.confirmText = confirmText;
  }

  /**
   * Each step writes the id into id before the lookup, so when a lookup returns null the break
   * leaves the block with id still holding the failing one. Example: if backImage and titleText
   * are found but subtitleText is absent, id equals ResourceIds.subtitleText at the break and the
   * message names that resource. A view that exists but has another type fails its cast with
   * ClassCastException instead.
   */
  @NonNull
  public static DialogPwfAddressDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only way out for a missing view: leaving it without returning leads
    // straight to the throw below.
    missingId: {
      id = ResourceIds.backImage;
      AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.arrowImage;
      AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      FSConstraintLayout contentLayout = (FSConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.addressText;
      AppCompatTextView addressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.pageIndicator;
      DotsIndicator pageIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ResourceIds.nextImage;
      AppCompatImageView nextImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      FSConstraintLayout footerLayout = (FSConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.closeImage;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.textId;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.confirmText;
      AppCompatTextView confirmText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast here still throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogPwfAddressDetailsBinding((ConstraintLayout) rootView, backImage, titleText,
          subtitleText, labelText, iconImage, arrowImage, contentLayout, addressText, detailText,
          pageIndicator, nextImage, actionButton, footerLayout, contentGroup, closeImage,
          statusText, viewPager, confirmText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false and adds the root itself when attach is true, so bind always
   * receives the layout's own root rather than the parent. When attach is true, viewGroup must be
   * non-null or addView throws.
   */
  public static DialogPwfAddressDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attach) {
    View root = inflater.inflate(LayoutIds.dialogPwfAddressDetails, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  /**
   * Passes no parent and does not attach, so the root's layout parameters are not resolved against
   * any parent.
   */
  @NonNull
  public static DialogPwfAddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Wraps the card scan layout so callers reach its text view, flash image and scan surface through
 * typed final fields instead of repeated id lookups. Callers normally go through inflate, which
 * inflates the layout and hands its root to bind; bind can also be called on a view that is
 * already inflated. bind resolves the three children in a fixed order and builds the object only
 * when every one is present, otherwise it throws a NullPointerException naming the missing id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.documentscanner.ui.components.scansurface.ScanSurfaceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCardScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatImageView flashButton;

  @NonNull
  public final ScanSurfaceView scanSurfaceView;

  private FragmentCardScanBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatImageView imageView, @NonNull ScanSurfaceView scanSurfaceView) {
    this.rootView = rootView;
    this.textView = textView;
    // flashButton holds the image view found under card_scan_image.
    this.flashButton = imageView;
    this.scanSurfaceView = scanSurfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardScanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so it still holds the failing id when the block is
    // left. If both card_scan_text and card_scan_image are absent, the message names
    // card_scan_text because it is checked first.
    missingId: {
      id = ResourceIds.card_scan_text;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.card_scan_image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.scan_surface;
      ScanSurfaceView scanSurfaceView = (ScanSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (scanSurfaceView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails with a
      // ClassCastException here, after all children were found.
      return new FragmentCardScanBinding((FrameLayout) rootView, textView, imageView,
          scanSurfaceView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCardScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIds.fragment_card_scan;
    // Passing parent without attaching lets the inflater build the root's layout parameters from
    // parent, and attaching is then done by addView. If attachToParent is true, parent must be
    // non-null.
    View view = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

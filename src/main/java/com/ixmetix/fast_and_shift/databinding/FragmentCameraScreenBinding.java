/*
 * Binds the fragment_camera_screen layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. bind looks up nine views in a fixed order, among them a ScanSurfaceView and a
 * plain overlay View. It casts each view to its declared class and passes them to the private
 * constructor, and the two inflate methods inflate the layout and delegate to bind. The first id
 * not found stops bind with a NullPointerException carrying that resource name, so a binding is
 * built only when every view exists.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.documentscanner.ui.components.scansurface.ScanSurfaceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCameraScreenBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot returns it typed as FrameLayout, so callers can use
   * FrameLayout methods without their own cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Kept as a plain View because bind does no cast for it, so any view class with id
   * camera_overlay fits.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final RelativeLayout scanFrame;

  @NonNull
  public final AppCompatImageView flashIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView hintText;

  /**
   * Scan surface from the documentscanner package; this class only stores the reference and calls
   * nothing on it.
   */
  @NonNull
  public final ScanSurfaceView scanView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  private FragmentCameraScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull View overlay, @NonNull TextView timerText,
      @NonNull RelativeLayout scanFrame, @NonNull AppCompatImageView flashIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull TextView hintText,
      @NonNull ScanSurfaceView scanView, @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.overlay = overlay;
    this.timerText = timerText;
    this.scanFrame = scanFrame;
    this.flashIcon = flashIcon;
    this.closeIcon = closeIcon;
    this.hintText = hintText;
    this.scanView = scanView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is not attached, and the caller adds getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentCameraScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView then attaches the root only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_camera_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraScreenBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource name.
    int id;
    // Each step stores its id before the lookup, so the throw after the block reports whichever id
    // failed. For example, if camera_flash_icon is absent, the four earlier lookups succeed and
    // the message names camera_flash_icon.
    missingId: {
      id = ResourceIds.camera_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.camera_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ResourceIds.camera_timer_text;
      TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = ResourceIds.camera_scan_frame;
      RelativeLayout scanFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (scanFrame == null) {
        break missingId;
      }

      id = ResourceIds.camera_flash_icon;
      AppCompatImageView flashIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      id = ResourceIds.camera_close_icon;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ResourceIds.camera_hint_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.camera_scan_view;
      ScanSurfaceView scanView = (ScanSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = ResourceIds.camera_bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all nine lookups, so a root of another class
      // surfaces as ClassCastException rather than as the missing-view message.
      return new FragmentCameraScreenBinding((FrameLayout) rootView, titleText, overlay,
          timerText, scanFrame, flashIcon, closeIcon, hintText, scanView, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

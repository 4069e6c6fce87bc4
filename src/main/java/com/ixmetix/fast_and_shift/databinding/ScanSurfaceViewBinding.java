/*
 * Binds the scan surface layout: a FrameLayout root holding a camera PreviewView, a ScanCanvasView
 * and a CutoutView from the document scanner components. bind resolves the three children by id in
 * the order cutout, canvas, preview and either returns a binding with all three set or throws
 * naming the first one missing. The inflate overloads inflate the layout and hand its root to
 * bind, attaching it to a parent only on request.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.documentscanner.ui.components.ScanCanvasView;
import com.ixmetix.fast_and_shift.documentscanner.ui.components.scansurface.CutoutView;

public final class ScanSurfaceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CutoutView cutoutView;

  @NonNull
  public final ScanCanvasView canvasView;

  @NonNull
  public final PreviewView previewView;

  private ScanSurfaceViewBinding(@NonNull FrameLayout rootView,
      @NonNull CutoutView cutoutView, @NonNull ScanCanvasView canvasView,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.cutoutView = cutoutView;
    this.canvasView = canvasView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanSurfaceViewBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookup order fixes which id is reported when several views are missing; with only the
      // preview absent, both earlier lookups pass and the message names previewView.
      id = ResourceIds.cutoutView;
      CutoutView cutoutView = ViewBindings.findChildViewById(view, id);
      if (cutoutView == null) {
        break missingId;
      }

      id = ResourceIds.scanCanvasView;
      ScanCanvasView canvasView = ViewBindings.findChildViewById(view, id);
      if (canvasView == null) {
        break missingId;
      }

      id = ResourceIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(view, id);
      if (previewView == null) {
        break missingId;
      }

      // Cast to FrameLayout after the lookups, so a different root type fails with
      // ClassCastException only once all three children are found.
      return new ScanSurfaceViewBinding((FrameLayout) view, cutoutView, canvasView, previewView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScanSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is fixed at false; attachment is decided below through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.scanSurfaceView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }
}

/*
 * Binds a status step layout holding a ProgressBar and three text views. Unlike the sibling
 * bindings it has no inflate methods, so a caller must pass bind a view hierarchy that already
 * contains these children, and the root is kept as a plain View without any cast. bind checks the
 * progress bar first and the value text last, throwing with the resource name of the first id it
 * cannot find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.ResourceIds;

public final class ViewStatusStepBinding implements ViewBinding {
  /**
   * Typed View, so getRoot returns whatever root the caller passed, and bind can never fail with
   * ClassCastException.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Takes progressBar before the text views, matching lookup order rather than field order; the
   * three text view parameters share a type and can be swapped without a compile error.
   */
  private ViewStatusStepBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.labelText = labelText;
    this.detailText = detailText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusStepBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.statusStepProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.statusStepLabelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.statusStepDetailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(view, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.statusStepValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      // The view is stored as given; only its children are checked, never the root's own type or
      // id.
      return new ViewStatusStepBinding(view, progressBar, labelText, detailText, valueText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

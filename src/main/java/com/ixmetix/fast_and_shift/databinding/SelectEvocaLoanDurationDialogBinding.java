/*
 * Binds the loan duration selection dialog layout: a ConstraintLayout root with a NumberPicker, a
 * FrameLayout, a button and a title text view. bind looks the four children up by id, starting
 * with the picker, and throws naming the first absent one. inflate builds the layout and calls
 * bind, so both paths return an instance with every field non-null.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class SelectEvocaLoanDurationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final NumberPicker picker;

  /**
   * Parameters run picker first to match the lookup order in bind, which differs from the field
   * order above.
   */
  private SelectEvocaLoanDurationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker picker, @NonNull FrameLayout layout, @NonNull AppCompatButton button,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.picker = picker;
    this.layout = layout;
    this.button = button;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEvocaLoanDurationDialogBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The picker is checked first, so a layout lacking every child reports loanDurationPicker.
      id = ResourceIds.loanDurationPicker;
      NumberPicker picker = ViewBindings.findChildViewById(view, id);
      if (picker == null) {
        break missingId;
      }

      id = ResourceIds.loanDurationLayout;
      FrameLayout layout = ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.loanDurationButton;
      AppCompatButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      // titleText is an id also used by other bindings' layouts; the lookup searches only the
      // descendants of this view, so a view with the same id elsewhere in the window is not picked
      // up.
      id = ResourceIds.titleText;
      AppCompatTextView textView = ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four views are found.
      return new SelectEvocaLoanDurationDialogBinding((ConstraintLayout) view, picker, layout,
          button, textView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SelectEvocaLoanDurationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.selectEvocaLoanDurationDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEvocaLoanDurationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

/*
 * Binds a general dialog layout with a title, a message and positive, negative and neutral buttons
 * under a LinearLayoutCompat root. Besides its own inflate and bind paths, BiometricDialogBinding
 * reuses this bind to wrap an embedded subtree. The view passed in therefore need not be a whole
 * inflated layout, only a LinearLayoutCompat holding these five ids. Lookups run title, then the
 * three buttons, then the message, and the first absent one is named in the thrown exception.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class BasicDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton neutralButton;

  @NonNull
  public final AppCompatTextView messageText;

  private BasicDialogBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final AppCompatButton positiveButton,
      @NonNull final AppCompatButton negativeButton, @NonNull final AppCompatButton neutralButton,
      @NonNull final AppCompatTextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.basicDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    @IdRes
    int id;

    findId:
    {
      // All five views are required, so a layout without, say, a neutral button fails at its
      // lookup instead of leaving that field null.
      id = ResourceIds.dialogTitleId;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break findId;
      }

      id = ResourceIds.positiveButtonId;
      final AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break findId;
      }

      id = ResourceIds.negativeButtonId;
      final AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break findId;
      }

      id = ResourceIds.neutralButtonId;
      final AppCompatButton neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break findId;
      }

      id = ResourceIds.textId;
      final AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break findId;
      }
      // The root must be a LinearLayoutCompat, including when bind is called on an embedded
      // subtree, or this cast throws ClassCastException.
      return new BasicDialogBinding((LinearLayoutCompat) rootView, titleText, positiveButton, negativeButton, neutralButton, messageText);
    }

    // The exception names only the first absent id, and any later missing views are not reported
    // until that one exists.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact-us dialog layout: header, message and footer texts, a Lottie animation view
 * and an action button become typed fields. bind searches for the five children in declaration
 * order. It stops at the first missing one with a NullPointerException that names it. Only after
 * all are found does it cast the root to LinearLayoutCompat and build the binding. inflate creates
 * the view tree, adds it to a parent if asked, and then calls bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DialogContactUsBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatTextView headerText;

  /**
   * Typed as the Lottie library's LottieAnimationView, so callers can start or change the
   * animation through this field directly.
   */
  public final LottieAnimationView animationView;

  public final AppCompatButton actionButton;

  public final AppCompatTextView messageText;

  public final AppCompatTextView footerText;

  private DialogContactUsBinding(final LinearLayoutCompat rootView,
      final AppCompatTextView headerText, final LottieAnimationView animationView,
      final AppCompatButton actionButton, final AppCompatTextView messageText,
      final AppCompatTextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.animationView = animationView;
    this.actionButton = actionButton;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull final View rootView) {
    int id;
    // The ID being searched is written to id ahead of each lookup, so after a break it is the one
    // that failed. A layout missing only the message text throws with Destinations.messageText's
    // name.
    missingId: {
      final AppCompatTextView headerText;
      id = Destinations.headerText;
      headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId; }
      final LottieAnimationView animationView;
      id = Destinations.animationView;
      animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId; }
      final AppCompatButton actionButton;
      id = Destinations.actionButton;
      actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId; }
      final AppCompatTextView messageText;
      id = Destinations.messageText;
      messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId; }
      final AppCompatTextView footerText;
      // The footer field is bound to the view carrying the titleText ID, so in this layout that ID
      // identifies the footer text.
      id = Destinations.titleText;
      footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId; }
      return new DialogContactUsBinding((LinearLayoutCompat) rootView, headerText, animationView, actionButton, messageText, footerText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogContactUsBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with parent for layout parameters but without attaching; the addView below is the
    // only place the view joins parent.
    final View rootView = inflater.inflate(LayoutIds.dialogContactUs, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

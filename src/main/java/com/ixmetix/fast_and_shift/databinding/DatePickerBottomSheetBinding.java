/*
 * Binds the date picker bottom sheet layout into typed fields: a button, a title text and day,
 * month and year number pickers. Callers either inflate the layout, which passes the new root to
 * bind, or call bind on a root they already have. bind looks up each child by ID in turn. It
 * returns a binding only when all five are found, and otherwise throws naming the first one
 * missing.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.Destinations;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class DatePickerBottomSheetBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout; getRoot returns it so the caller can show
   * or attach the whole sheet.
   */
  private final LinearLayout rootView;

  public final AppCompatButton button;

  public final NumberPicker dayPicker;

  public final NumberPicker monthPicker;

  public final TextView titleText;

  public final NumberPicker yearPicker;

  private DatePickerBottomSheetBinding(final LinearLayout rootView, final AppCompatButton button,
      final NumberPicker dayPicker, final NumberPicker monthPicker, final TextView titleText,
      final NumberPicker yearPicker) {
    this.rootView = rootView;
    this.button = button;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.titleText = titleText;
    this.yearPicker = yearPicker;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBottomSheetBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // view not found. For example, if the month picker is absent, the message names
    // Destinations.monthPicker's resource and the remaining lookups never run.
    missingId: {
      final AppCompatButton button;
      id = Destinations.dateButton;
      button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId; }
      final NumberPicker dayPicker;
      id = Destinations.dayPicker;
      dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId; }
      final NumberPicker monthPicker;
      id = Destinations.monthPicker;
      monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId; }
      final TextView titleText;
      id = Destinations.datePickerTitle;
      titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId; }
      final NumberPicker yearPicker;
      id = Destinations.yearPicker;
      yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId; }
      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when all five children exist.
      return new DatePickerBottomSheetBinding((LinearLayout) rootView, button, dayPicker, monthPicker, titleText, yearPicker);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static DatePickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DatePickerBottomSheetBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, while false keeps
    // the view detached; with attachToParent true, parent must be non-null for addView below.
    final View rootView = inflater.inflate(LayoutIds.datePickerBottomSheet, parent, false);
    if (attachToParent)
    parent.addView(rootView);
    return bind(rootView);
  }
}

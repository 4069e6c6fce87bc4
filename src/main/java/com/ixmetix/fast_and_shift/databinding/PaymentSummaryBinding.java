/*
 * Gives typed access to the views of the payment summary layout: a root ConstraintLayout holding
 * nine text views, an inner ConstraintLayout and a Lottie animation view. Callers either go
 * through inflate, which hands the new root to bind, or call bind on a hierarchy they already
 * have. bind looks up every child by resource id and then either builds the binding with all
 * fields set or throws, so a returned instance never holds a null view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

/**
 * Instances are immutable holders whose fields are all final and set once in the private
 * constructor, so bind and the two inflate overloads are the only ways to obtain one.
 */
public final class PaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Bound to summaryTextView1; only amount, commission and total get descriptive names, attached
   * to summaryTextView1, 3 and 8, while the other text views keep numbered names.
   */
  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView commission;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView total;

  @NonNull
  public final AppCompatTextView textView9;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order; nine of them
   * share the type AppCompatTextView, so swapping two positional arguments still compiles and
   * wires the wrong view.
   */
  private PaymentSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView commission, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5, @NonNull AppCompatTextView textView6,
      @NonNull ConstraintLayout layout, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView textView7, @NonNull AppCompatTextView total,
      @NonNull AppCompatTextView textView9) {
    this.rootView = rootView;
    this.layout = layout;
    this.animationView = animationView;
    this.amount = amount;
    this.textView2 = textView2;
    this.commission = commission;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.total = total;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSummaryBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A lookup that returns null breaks out of this labeled block and skips the return, so control
    // reaches the lines after it with id still holding the failed lookup's resource id. For
    // example, if summaryLayout is absent, the six text view lookups succeed, id is summaryLayout
    // when the break happens, and the message names that id.
    missingId: {
      id = ResourceIds.summaryTextView1;
      AppCompatTextView amount = ViewBindings.findChildViewById(view, id);
      if (amount == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(view, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView3;
      AppCompatTextView commission = ViewBindings.findChildViewById(view, id);
      if (commission == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(view, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView5;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(view, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView6;
      AppCompatTextView textView6 = ViewBindings.findChildViewById(view, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ResourceIds.summaryLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.summaryAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView7;
      AppCompatTextView textView7 = ViewBindings.findChildViewById(view, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView8;
      AppCompatTextView total = ViewBindings.findChildViewById(view, id);
      if (total == null) {
        break missingId;
      }

      id = ResourceIds.summaryTextView9;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(view, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new PaymentSummaryBinding((ConstraintLayout) view, amount, textView2, commission,
          textView4, textView5, textView6, layout, animationView, textView7, total, textView9);
    }
    // Reached only through a break, because the block otherwise ends in a return, so id here is
    // the lookup that failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToParent false lets the inflater build layout params
    // for the root from that parent while still returning the root itself; attaching is left to
    // addView so bind receives the layout root and not the parent.
    View root = inflater.inflate(LayoutIds.paymentSummary, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }
}

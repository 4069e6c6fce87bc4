/*
 * Binds an express loan intro item whose FSConstraintLayout root holds a guideline and two text
 * views. bind looks up intro_guideline, intro_text and label_text in order, takes the root itself
 * as the container field, and throws a NullPointerException naming the first id it cannot find.
 * Both inflate overloads create item_express_loan_intro and pass the new root through bind, so a
 * returned binding always has all four views.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExpressLoanIntroBinding implements ViewBinding {
  @NonNull
  private final FSConstraintLayout rootView;

  /**
   * The guideline is required too: if intro_guideline is absent, bind throws even when both text
   * views exist.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final FSConstraintLayout container;

  @NonNull
  public final AppCompatTextView textView2;

  private ItemExpressLoanIntroBinding(@NonNull FSConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatTextView textView1,
      @NonNull FSConstraintLayout container, @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textView1 = textView1;
    this.container = container;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FSConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressLoanIntroBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.intro_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.intro_text;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // This cast sits between the intro_text and label_text lookups, so a root of another type
      // throws ClassCastException before label_text is checked.
      FSConstraintLayout container = (FSConstraintLayout) rootView;

      // If only label_text is missing, the guideline and intro text were already found, and the
      // message names label_text.
      id = ResourceIds.label_text;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ItemExpressLoanIntroBinding((FSConstraintLayout) rootView, guideline, textView1,
          container, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemExpressLoanIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpressLoanIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_express_loan_intro, parent, false);
    // attachToParent true needs a non-null parent. Inflation itself never attaches, so bind always
    // gets the item root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

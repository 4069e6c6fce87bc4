/*
 * Builds or wraps one insurance-company choice row: a ConstraintLayout holding two text views, an
 * image and a radio button. bind resolves insurance_company_text, icon_image, option_text and
 * insurance_company_radio_button in that order. It stops at the first absent one and throws with
 * its resource name; otherwise it stores them with the root. Both inflate overloads build
 * item_choose_insurance_company and hand it to bind, so every instance holds five non-null views
 * however it was created.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemChooseInsuranceCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final RadioButton radioButton;

  /**
   * This is the root itself, not a child, so it and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemChooseInsuranceCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView textView2, @NonNull RadioButton radioButton,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.radioButton = radioButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Any null lookup breaks out with id still naming that view. For example, if icon_image is
   * absent, id stays at icon_image and option_text is never searched.
   */
  @NonNull
  public static ItemChooseInsuranceCompanyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.insurance_company_text;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ResourceIds.icon_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.option_text;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.insurance_company_radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though all four
      // children were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemChooseInsuranceCompanyBinding((ConstraintLayout) rootView, textView1, imageView, textView2, radioButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemChooseInsuranceCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseInsuranceCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView step does the attaching, so bind always
    // receives the row root.
    View root = inflater.inflate(LayoutIds.item_choose_insurance_company, parent, false);
    // addView is called on parent, so a true flag needs a non-null parent. The single-argument
    // overload always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

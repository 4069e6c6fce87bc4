/*
 * Binds a key-value row layout whose LinearLayout root holds two text views, one for the key and
 * one for the value. bind locates both by id under the given root and returns a binding only when
 * both exist, otherwise throwing with the resource name of the missing id. The inflate overloads
 * create the row and pass its root to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class PropertyTaxInfoItemKeyValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView keyText;

  @NonNull
  public final AppCompatTextView valueText;

  private PropertyTaxInfoItemKeyValueBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView keyText, @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyTaxInfoItemKeyValueBinding bind(@NonNull View view) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // keyText is looked up first, so if both views are absent the error names keyText.
      id = ResourceIds.keyText;
      AppCompatTextView keyText = ViewBindings.findChildViewById(view, id);
      if (keyText == null) {
        break missingId;
      }

      // The value view is found through the id taxValueText, which differs from the field name
      // valueText.
      id = ResourceIds.taxValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException only when both children exist.
      return new PropertyTaxInfoItemKeyValueBinding((LinearLayout) view, keyText, valueText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PropertyTaxInfoItemKeyValueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the flag below decides whether addView
    // attaches the row, and a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.propertyTaxInfoItemKeyValue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyTaxInfoItemKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}

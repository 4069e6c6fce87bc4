/*
 * Binds a key/value row: a LinearLayoutCompat root holding a key text view and a value text view.
 * inflate creates the row and forwards it to bind, which finds the key, then the value, by id and
 * throws on the first absent one, naming its resource.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

public final class MultiProviderItemKeyValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView keyText;

  @NonNull
  public final AppCompatTextView valueText;

  private MultiProviderItemKeyValueBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView keyText, @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiProviderItemKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiProviderItemKeyValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. The row is added separately, so a null
    // parent is allowed unless attachToParent is true.
    View root = inflater.inflate(LayoutIds.multiProviderItemKeyValue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiProviderItemKeyValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The key is checked first, so a layout missing both views reports the key's id.
      id = ResourceIds.keyText;
      AppCompatTextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayoutCompat; otherwise a
      // ClassCastException is thrown rather than the missing-view error.
      return new MultiProviderItemKeyValueBinding((LinearLayoutCompat) rootView, keyText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

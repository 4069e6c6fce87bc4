/*
 * Binds a quick date option item whose FSFrameLayout root holds an image and a text view, exposed
 * as image and value. Either inflate overload builds item_date_quick_option and passes it to bind.
 * bind finds icon_image, then label_text, and throws naming the first one missing. Only when both
 * exist does it cast the root and build the binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDateQuickOptionBinding implements ViewBinding {
  @NonNull
  private final FSFrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView value;

  /**
   * The parameter names differ from the fields: imageView is stored as image and textView as
   * value.
   */
  private ItemDateQuickOptionBinding(@NonNull FSFrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.image = imageView;
    this.value = textView;
  }

  @Override
  @NonNull
  public FSFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateQuickOptionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.icon_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.label_text;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root
      // type.
      return new ItemDateQuickOptionBinding((FSFrameLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDateQuickOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateQuickOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_date_quick_option, parent, false);
    // A non-null parent is needed when attachToParent is true, since addView is called on it.
    // Inflation itself never attaches, so bind gets the item root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

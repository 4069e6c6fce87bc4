/*
 * Binds the subgroup spending item layout, whose root is an FSConstraintLayout holding two text
 * views and an icon, and exposes them as fields. inflate creates the view tree and passes it to
 * bind. bind resolves each child by id in a fixed order and throws on the first one absent. The
 * public layout field and the private root are the same object.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

public final class ItemSubgroupSpendingBinding implements ViewBinding {
  @NonNull
  private final FSConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FSConstraintLayout layout;

  @NonNull
  public final AppCompatTextView nameText;

  private ItemSubgroupSpendingBinding(@NonNull FSConstraintLayout rootView,
      @NonNull FSConstraintLayout layout, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.icon = icon;
    this.layout = layout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FSConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubgroupSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubgroupSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it generate layout params. Attaching happens
    // separately below, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(LayoutIds.itemSubgroupSpending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubgroupSpendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      FSConstraintLayout layout = (FSConstraintLayout) rootView;
      id = ResourceIds.amountText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ItemSubgroupSpendingBinding((FSConstraintLayout) rootView, layout, amountText,
          nameText, icon);
    }
    // When amountText is missing, id still holds ResourceIds.amountText at this point, and
    // getResourceName turns that numeric id into the resource name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

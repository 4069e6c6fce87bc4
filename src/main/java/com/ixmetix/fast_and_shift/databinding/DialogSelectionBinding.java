/*
 * Binds the selection dialog layout, whose ConstraintLayout root holds a RecyclerView of options
 * and a title text. bind finds both by id and throws a NullPointerException naming the first one
 * that is absent. inflate builds LayoutIds.dialogSelection and binds the result.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView optionsList;

  public final AppCompatTextView titleText;

  private DialogSelectionBinding(ConstraintLayout rootView, RecyclerView optionsList,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.optionsList = optionsList;
    this.titleText = titleText;
  }

  /**
   * optionsList is searched first, so a layout that lacks both ids reports optionsList. The title
   * is found through ResourceIds.textId, and the search is limited to this root.
   */
  @NonNull
  public static DialogSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.optionsList;
      RecyclerView optionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = ResourceIds.textId;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogSelectionBinding((ConstraintLayout) rootView, optionsList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Calling this with attach true and a null viewGroup throws from addView; in every case bind
   * receives the unattached root.
   */
  public static DialogSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attach) {
    View root = inflater.inflate(LayoutIds.dialogSelection, viewGroup, false);
    if (attach) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds typed references to the views of the item_search layout: a root ConstraintLayout and eight
 * children, among them a RecyclerView, a TextInputLayout with its TextInputEditText, three text
 * views and an icon. inflate builds the view tree with a LayoutInflater and hands it to bind. bind
 * looks up each child by resource ID in a fixed order. It either builds the binding or throws,
 * naming the first ID it could not find. All fields are final and set once in the private
 * constructor, so a binding keeps pointing at the tree it was bound to.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code item_search}.
 *
 * <p>Root view: {@link androidx.constraintlayout.widget.ConstraintLayout}</p>
 */
public final class ItemSearchBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  private final ConstraintLayout rootView;

  /**
   * Bound to ResourceIds.empty_text. Several fields here hold views whose IDs differ from the
   * field names; the pairing is made only by argument position in the constructor.
   */
  public final AppCompatTextView calculationInfo;

  public final LinearLayoutCompat frequentlyRequisitesLayout;

  public final RecyclerView recyclerView;

  public final AppCompatTextView hintLabel;

  public final AppCompatTextView fillAction;

  public final AppCompatImageView iconImage;

  public final TextInputEditText searchEditText;

  public final TextInputLayout searchLayout;

  /**
   * Arguments arrive in the order bind looks them up. emptyText, listContainer, titleText,
   * subtitleText and searchInput are stored under other field names, so reordering parameters
   * silently swaps views of the same type.
   */
  private ItemSearchBinding( 
      ConstraintLayout rootView,
      AppCompatTextView emptyText,
      LinearLayoutCompat listContainer,
      RecyclerView recyclerView,
      AppCompatTextView titleText,
      AppCompatTextView subtitleText,
      AppCompatImageView iconImage,
      TextInputEditText searchInput,
      TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.calculationInfo = emptyText;
    this.frequentlyRequisitesLayout = listContainer;
    this.recyclerView = recyclerView;
    this.hintLabel = titleText;
    this.fillAction = subtitleText;
    this.iconImage = iconImage;
    this.searchEditText = searchInput;
    this.searchLayout = searchLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any lookup that returns null breaks out to the throw below, with id still
    // holding the ID just tried. The error therefore names the first missing view in lookup order;
    // for example, if empty_text is found but list_container is absent, the message names
    // list_container.
    missingId: {
      id = ResourceIds.empty_text;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.list_container;
      LinearLayoutCompat listContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.search_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.search_subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.search_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.search_input;
      TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.search_layout;
      TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemSearchBinding((ConstraintLayout) rootView, emptyText, listContainer,
          recyclerView, titleText, subtitleText, iconImage, searchInput, searchLayout);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  public static ItemSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachView) {
    // The parent is passed with attachToRoot false so it can supply layout params for the root,
    // while inflate still returns the item root rather than the parent. Adding to the parent is a
    // separate step, so bind always receives the item view.
    View view = inflater.inflate(LayoutIds.item_search, parent, false);
    if (attachView) {
      parent.addView(view);
    }
    return bind(view);
  }
}

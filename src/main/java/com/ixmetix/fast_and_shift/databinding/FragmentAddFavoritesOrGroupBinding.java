/*
 * Gives typed access to the views of the layout LayoutIds.fragment_add_favorites_or_group: an app
 * bar, a text field with its input layout, an icon, a text, a confirm button and the loading
 * include. bind resolves them by ID, stopping at the first missing one with a
 * NullPointerException, and passes them to the private constructor, whose final fields stay fixed
 * afterwards.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddFavoritesOrGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final AppCompatTextView textView;

  private FragmentAddFavoritesOrGroupBinding(@NonNull final ConstraintLayout root,
      @NonNull final FSAppBar appBar, @NonNull final AppCompatButton button,
      @NonNull final TextInputEditText editText, @NonNull final TextInputLayout inputLayout,
      @NonNull final AppCompatImageView icon, @NonNull final LoadingViewBinding loading,
      @NonNull final AppCompatTextView textView) {
    this.root = root;
    this.appBar = appBar;
    // confirmBtn is the view found under add_favorites_button and editTextLayout the one under
    // add_favorites_input_layout; the field names do not follow the IDs.
    this.confirmBtn = button;
    this.editText = editText;
    this.editTextLayout = inputLayout;
    this.icon = icon;
    this.loading = loading;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddFavoritesOrGroupBinding bind(@NonNull final View view) {
    // Holds the ID of the current lookup so the throw after the labelled block can name the view
    // whose check broke out; with several missing, the earliest in this order wins.
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.add_favorites_button;
      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.add_favorites_edit_text;
      final TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.add_favorites_input_layout;
      final TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
      if (inputLayout == null) {
        break missingId;
      }

      // icon is found under image_view, an ID name the add-car binding also uses;
      // findChildViewById searches only beneath the view passed to bind.
      id = ResourceIds.image_view;
      final AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The loading include must be present as a View before LoadingViewBinding.bind is called on
      // it, so a missing include fails here with this layout's ID.
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding loading = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.add_favorites_text;
      final AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new FragmentAddFavoritesOrGroupBinding((ConstraintLayout) view, appBar, button, editText,
          inputLayout, icon, loading, textView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddFavoritesOrGroupBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFavoritesOrGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root for bind; a true
    // attachToParent then adds it to parent, which must not be null in that case.
    final View root = inflater.inflate(LayoutIds.fragment_add_favorites_or_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

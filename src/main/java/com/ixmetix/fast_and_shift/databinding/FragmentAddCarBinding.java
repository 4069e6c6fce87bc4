/*
 * Gives typed access to the views of the add-car screen layout. inflate builds
 * LayoutIds.fragment_add_car and passes its root to bind, which looks up each required child by
 * ID, casts it to its widget type and throws a NullPointerException naming the first ID it cannot
 * find. Only when all ten lookups succeed does bind call the private constructor, so every public
 * field of a returned binding refers to a found view and never changes afterwards.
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

public final class FragmentAddCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton addCarButton;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final TextInputEditText plateEdit;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextInputLayout plateInput;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final TextInputEditText certEdit;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextInputLayout certInput;

  private FragmentAddCarBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppCompatButton button, @NonNull final FSAppBar appBar,
      @NonNull final TextInputEditText editText, @NonNull final AppCompatTextView titleText,
      @NonNull final TextInputLayout inputLayout, @NonNull final AppCompatImageView imageView,
      @NonNull final LoadingViewBinding loading, @NonNull final TextInputEditText editText2,
      @NonNull final AppCompatTextView subtitleText,
      @NonNull final TextInputLayout inputLayout2) {
    this.root = root;
    this.addCarButton = button;
    this.appBar = appBar;
    // The field names differ from the IDs: plateEdit and plateInput come from edit_text and
    // input_layout, while certEdit and certInput come from edit_text_2 and input_layout_2, as the
    // lookups in bind show.
    this.plateEdit = editText;
    this.titleText = titleText;
    this.plateInput = inputLayout;
    this.imageView = imageView;
    this.loading = loading;
    this.certEdit = editText2;
    this.subtitleText = subtitleText;
    this.certInput = inputLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddCarBinding bind(@NonNull final View view) {
    // id is set before each lookup, so when a check breaks out of the labelled block the message
    // names the view that failed; if two views are missing, the one looked up first is reported.
    int id;
    missingId: {
      id = ResourceIds.add_car_button;
      // findChildViewById searches beneath view, not view itself, and returns null when no child
      // has the ID; a child of another type passes the null check but makes this cast throw
      // ClassCastException.
      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.edit_text;
      final TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.input_layout;
      final TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      final AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The included loading layout is found as a plain View and only then wrapped by
      // LoadingViewBinding.bind, so a missing include is reported under loading_view.
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding loading = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.edit_text_2;
      final TextInputEditText editText2 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
      if (editText2 == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.input_layout_2;
      final TextInputLayout inputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      // Casting view throws ClassCastException if the layout root is not a ConstraintLayout; the
      // argument order must match the constructor's.
      return new FragmentAddCarBinding((ConstraintLayout) view, button, appBar, editText, titleText,
          inputLayout, imageView, loading, editText2, subtitleText, inputLayout2);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddCarBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, rather
    // than parent; parent only supplies layout parameters here and is attached explicitly below.
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.fragment_add_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

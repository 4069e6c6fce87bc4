/*
 * Gives typed access to the views of the add-card screen layout, built from
 * LayoutIds.fragment_add_card. bind finds each of the eight required children by ID in a fixed
 * order and fails on the first missing one; the private constructor then stores them in final
 * fields, with the loading include wrapped in its own LoadingViewBinding.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  /**
   * Reached only from bind, after every lookup has succeeded, which is why each parameter can be
   * marked NonNull.
   */
  private FragmentAddCardBinding(@NonNull final ConstraintLayout root,
      @NonNull final FSAppBar appBar, @NonNull final AppCompatImageView imageView,
      @NonNull final AppCompatButton button, @NonNull final LoadingViewBinding loading,
      @NonNull final AppCompatTextView textView1, @NonNull final AppCompatTextView textView2,
      @NonNull final AppCompatTextView textView3, @NonNull final AppCompatTextView textView4) {
    this.root = root;
    this.appBar = appBar;
    this.imageView = imageView;
    this.button = button;
    this.loading = loading;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddCardBinding bind(@NonNull final View view) {
    int id;
    // Every failed check breaks to the throw after this block with id still holding the failing
    // lookup's ID; only a pass through all checks reaches the return.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.card_image_view;
      // The image view, button and four texts use card-specific IDs, while app_bar and
      // loading_view are the same ID names the other bindings look up.
      final AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.card_button;
      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The include is checked as a plain View before LoadingViewBinding.bind wraps it, so its
      // absence is reported with this layout's loading_view ID.
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding loading = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.card_text_1;
      final AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ResourceIds.card_text_2;
      final AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.card_text_3;
      final AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds.card_text_4;
      final AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView4 == null) {
        break missingId;
      }

      // Casting view fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentAddCardBinding((ConstraintLayout) view, appBar, imageView, button, loading,
          textView1, textView2, textView3, textView4);
    }
    // getResourceName turns the numeric ID into its resource name so the message says which view
    // is missing.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout root itself; it is added to
    // parent only when attachToParent is true, and then parent must be non-null.
    final View root = inflater.inflate(LayoutIds.fragment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

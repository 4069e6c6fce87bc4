/*
 * Binds the fragment_junior_image layout to typed fields: an app bar, text and image views, a text
 * input with its layout, a button, an included loading view and a dot progress view. Either
 * inflate overload inflates the layout and passes its root to bind, and bind can also be called on
 * a root inflated elsewhere. bind finds each child by id in a fixed order and stops at the first
 * one that is absent. It then throws a NullPointerException that names that child by resource
 * name. The loading view gets its own nested binding, which checks its inner views too.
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
import com.ixmetix.fast_and_shift.documentscanner.ui.components.DotProgressView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentJuniorImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Holds the view found under input_text; the matching layout found under input_layout is kept in
   * birthCertificateNumberLayout.
   */
  @NonNull
  public final TextInputEditText birthCertificateNumberEdit;

  @NonNull
  public final TextInputLayout birthCertificateNumberLayout;

  /**
   * Holds the text view found under header_text.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatButton continueButton;

  /**
   * An image view found under secondary_image, kept here as deleteButton.
   */
  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * An image view found under picture_image.
   */
  @NonNull
  public final AppCompatImageView photoButton;

  /**
   * A text view, not a button, found under progress_text.
   */
  @NonNull
  public final AppCompatTextView attachButton;

  @NonNull
  public final DotProgressView progressView;

  /**
   * Only bind calls this, after all twelve lookups succeed, so every field is non-null. Parameters
   * take the id names and map onto differently named fields, for example secondaryImage to
   * deleteButton and captionText to attachButton.
   */
  private FragmentJuniorImageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FSAppBar appBar, @NonNull AppCompatImageView headerImage,
      @NonNull AppCompatTextView titleText, @NonNull TextInputEditText inputText,
      @NonNull TextInputLayout inputLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatImageView secondaryImage,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatImageView pictureImage,
      @NonNull AppCompatTextView captionText, @NonNull DotProgressView progressView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.birthCertificateNumberEdit = inputText;
    this.birthCertificateNumberLayout = inputLayout;
    this.subtitleText = subtitleText;
    this.continueButton = actionButton;
    this.deleteButton = secondaryImage;
    this.loadingView = loadingView;
    this.photoButton = pictureImage;
    this.attachButton = captionText;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentJuniorImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJuniorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and attaching, when
    // asked for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_junior_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJuniorImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id holding the missing view's id, so the
    // code after the block knows which view to report.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.input_text;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = ResourceIds.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.header_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.secondary_image;
      AppCompatImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Binding the included view can throw on its own if a view required inside the loading
      // layout is absent.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.picture_image;
      AppCompatImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = ResourceIds.progress_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.progress_view;
      DotProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here.
      return new FragmentJuniorImageBinding((ConstraintLayout) rootView, appBar, headerImage,
          titleText, inputText, inputLayout, subtitleText, actionButton, secondaryImage,
          binding_loadingView, pictureImage, captionText, progressView);
    }
    // Example: if header_image is absent, app_bar passes, id becomes header_image, and its
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

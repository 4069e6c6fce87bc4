/*
 * Ties the fragment_contact_us layout to typed fields: an app bar, a chat button, a custom linear
 * layout, several text views, an image and a loading overlay. inflate builds the layout and passes
 * its root to bind. bind looks up ten children by ResourceIds in a fixed order and fails on the
 * first that is absent. On success it passes them positionally to the private constructor, which
 * stores them under names that differ from their ids.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSLinearLayout;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Filled from ResourceIds.contact_button; linearLayout likewise comes from
   * contact_linear_layout.
   */
  @NonNull
  public final AppCompatButton chat;

  @NonNull
  public final FSLinearLayout linearLayout;

  /**
   * Filled from ResourceIds.title_view. The other text fields map as follows: locationText from
   * subtitle_view, emailText from label_view and haveProblemText from footer_view.
   */
  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final FSTextView fsTextView;

  /**
   * A LoadingViewBinding wrapping the loading_view child, not the view itself.
   */
  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final AppCompatTextView locationText;

  /**
   * Filled from ResourceIds.contact_image_view.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView haveProblemText;

  /**
   * Four parameters share the AppCompatTextView type: titleView, subtitleView, labelView and
   * footerView. Because they are matched only by position, reordering them in bind would compile
   * but, for example, show the email in phoneText.
   */
  private FragmentContactUsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FSAppBar appBar, @NonNull final AppCompatButton button,
      @NonNull final FSLinearLayout linearLayout, @NonNull final AppCompatTextView titleView,
      @NonNull final FSTextView fsTextView, @NonNull final LoadingViewBinding loadingView,
      @NonNull final AppCompatTextView subtitleView, @NonNull final AppCompatImageView imageView,
      @NonNull final AppCompatTextView labelView, @NonNull final AppCompatTextView footerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chat = button;
    this.linearLayout = linearLayout;
    this.phoneText = titleView;
    this.fsTextView = fsTextView;
    this.loading = loadingView;
    this.locationText = subtitleView;
    this.imageView = imageView;
    this.emailText = labelView;
    this.haveProblemText = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind must search. The addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup records id before searching, so a break leaves id naming the missing view. If
    // title_view is absent, the first three lookups pass and id ends as ResourceIds.title_view.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.contact_button;
      final AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.contact_linear_layout;
      final FSLinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_view;
      final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.fs_text_view;
      final FSTextView fsTextView = ViewBindings.findChildViewById(rootView, id);
      if (fsTextView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // Kept as a plain View because LoadingViewBinding.bind converts it.
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding binding0 = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.subtitle_view;
      final AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.contact_image_view;
      final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.label_view;
      final AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.footer_view;
      final AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The argument order here must track the constructor's parameter list. The cast expects a
      // ConstraintLayout root and throws ClassCastException for any other type.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, appBar, button, linearLayout,
          titleView, fsTextView, binding0, subtitleView, imageView, labelView, footerView);
    }
    // The message uses the resource name, such as one ending in id/title_view, rather than the raw
    // integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

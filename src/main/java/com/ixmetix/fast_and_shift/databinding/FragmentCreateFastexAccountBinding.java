/*
 * Ties the fragment_create_fastex_account layout to typed fields: an app bar, a button, a
 * checkbox, a text view, a separator view, a loading overlay and a footer text view. inflate
 * builds the layout and passes its root to bind. bind looks up seven children by ResourceIds in a
 * fixed order. It throws a NullPointerException naming the first that is absent, and otherwise
 * returns the binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateFastexAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Filled from ResourceIds.account_button. checkBox and textView likewise come from
   * account_check_box and account_text_view.
   */
  @NonNull
  public final AppCompatButton attachBtn;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Typed as a plain View, so only View members are available through it.
   */
  @NonNull
  public final View separatorView;

  /**
   * A LoadingViewBinding made from the loading_view child rather than the view itself.
   */
  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final AppCompatTextView footerTextView;

  /**
   * Arguments are stored by position. textView and footerTextView share a type, so swapping them
   * in bind would compile but cross the two fields.
   */
  private FragmentCreateFastexAccountBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FSAppBar appBar, @NonNull final AppCompatButton button,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final AppCompatTextView textView,
      @NonNull final View separatorView, @NonNull final LoadingViewBinding loadingView,
      @NonNull final AppCompatTextView footerTextView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attachBtn = button;
    this.checkBox = checkBox;
    this.textView = textView;
    this.separatorView = separatorView;
    this.loading = loadingView;
    this.footerTextView = footerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFastexAccountBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent means no container layout params are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFastexAccountBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Passing false returns the layout's own root for bind instead of parent. Attaching happens in
    // the addView below, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.fragment_create_fastex_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFastexAccountBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup and breaks out on a miss, so the throw reports the first
    // absent view. If account_check_box and footer_text_view are both missing, account_check_box
    // is named.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.account_button;
      final AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.account_check_box;
      final AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.account_text_view;
      final AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.separatorView;
      // separatorView is fetched as a plain View and only checked for presence.
      final View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // Fetched as a plain View because LoadingViewBinding.bind wraps it.
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding binding0 = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.footer_text_view;
      final AppCompatTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is another
      // type.
      return new FragmentCreateFastexAccountBinding((ConstraintLayout) rootView, appBar, button,
          checkBox, textView, separatorView, binding0, footerTextView);
    }
    // Converts the id to its resource name for the message, such as one ending in
    // id/account_button.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

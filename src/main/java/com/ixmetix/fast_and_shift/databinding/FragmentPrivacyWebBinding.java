/*
 * Connects the privacy web layout to an app bar and a `WebView`. `inflate` creates the tree from
 * `LayoutIds.fragmentPrivacyWeb`, and `bind` finds both children under the root, returning a
 * binding only when both exist. Otherwise it throws a `NullPointerException` carrying the resource
 * name of the first absent ID.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPrivacyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final WebView webView;

  private FragmentPrivacyWebBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attachToRootState) {
    // The parent only shapes layout params; if `attachToRootState` is true, it must be non-null
    // for the `addView` below.
    View attachToView = inflater.inflate(LayoutIds.fragmentPrivacyWeb, attachToRoot, false);
    if (attachToRootState) {
      attachToRoot.addView(attachToView);
    }
    return bind(attachToView);
  }

  @NonNull
  public static FragmentPrivacyWebBinding bind(@NonNull View rootView) {
    int layoutId;
    // `appBar` is checked first, so when both views are absent the message names `appBar`.
    missingId: {
      layoutId = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, layoutId);
      if (appBar == null) {
        break missingId;
      }

      layoutId = ResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, layoutId);
      if (webView == null) {
        break missingId;
      }

      // Casting the root throws `ClassCastException` if the layout's top view is not a
      // `ConstraintLayout`.
      return new FragmentPrivacyWebBinding((ConstraintLayout) rootView, appBar, webView);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources().getResourceName(layoutId)));
  }
}

/*
 * Binds the home banner web view layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout and holds the app bar and a WebView. inflate creates the layout and calls bind.
 * bind resolves both ids and throws a NullPointerException naming the first missing one.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBannerWebViewBinding implements ViewBinding {
  /**
   * Typed LinearLayoutCompat, and getRoot returns that narrower type.
   */
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Only bound here; nothing in this class loads content into it or configures it.
   */
  @NonNull
  public final WebView webView;

  private FragmentHomeBannerWebViewBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull FSAppBar appBar, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeBannerWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBannerWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout root. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_home_banner_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBannerWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported below.
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.home_banner_web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast is to LinearLayoutCompat, so a view whose root is a ConstraintLayout, as in
      // the other bindings, would throw ClassCastException here.
      return new FragmentHomeBannerWebViewBinding((LinearLayoutCompat) rootView, appBar, webView);
    }
    // If app_bar resolves but home_banner_web_view does not, id is the web view's id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

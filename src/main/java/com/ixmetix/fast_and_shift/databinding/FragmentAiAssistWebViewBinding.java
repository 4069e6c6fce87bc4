/*
 * Gives typed access to the three required views of the layout
 * LayoutIds.fragment_ai_assist_web_view: an app bar, the loading include and a WebView. bind looks
 * each up by ID, throws a NullPointerException naming the first one missing, and otherwise passes
 * them to the private constructor.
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

public final class FragmentAiAssistWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final WebView webView;

  private FragmentAiAssistWebViewBinding(@NonNull final ConstraintLayout root,
      @NonNull final FSAppBar appBar, @NonNull final LoadingViewBinding loading,
      @NonNull final WebView webView) {
    this.root = root;
    this.appBar = appBar;
    this.loading = loading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAiAssistWebViewBinding bind(@NonNull final View view) {
    int id;
    // id holds the lookup in progress, so when a null check breaks out of this block the throw
    // below names that view.
    missingId: {
      id = ResourceIds.app_bar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      final View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding loading = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.web_view;
      // The cast is to the platform android.webkit.WebView; a child of another type under this ID
      // throws ClassCastException.
      final WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentAiAssistWebViewBinding((ConstraintLayout) view, appBar, loading, webView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAiAssistWebViewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiAssistWebViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root; a true attachToParent
    // then adds it to parent, which must not be null.
    final View root = inflater.inflate(LayoutIds.fragment_ai_assist_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

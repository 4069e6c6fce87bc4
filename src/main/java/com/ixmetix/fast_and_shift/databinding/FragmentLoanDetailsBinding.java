/*
 * Collects the loan-details layout's root ConstraintLayout and three required child views into one
 * object, so callers use final fields instead of repeated lookups. Both inflate overloads build
 * the view tree from LayoutIds.fragment_loan_details and pass it to bind. bind resolves each child
 * in a fixed order and throws at the first one it cannot find. A binding never changes its
 * references after construction, and getRoot returns the view a fragment would display.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoanDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appbar;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final WebView webView;

  private FragmentLoanDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatButton actionButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbar = appBar;
    // continueButton holds the view found under ResourceIds.actionButton, so its field name and
    // layout id differ.
    this.continueButton = actionButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view. Attaching happens only below, on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoanDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentLoanDetailsBinding((ConstraintLayout) rootView, appBar, actionButton,
          webView);
    }
    // This is reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that number into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

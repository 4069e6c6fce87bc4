/*
 * Gives typed access to the views of the make-favorite detail layout and fails fast when one is
 * absent. inflate builds the tree from LayoutIds.fragmentMakeFavoriteDetail, may add it to a
 * parent, and hands it to bind. bind looks up each required child by id in a fixed order, wraps
 * the loading and payment summary subtrees in their own bindings, and passes the results to the
 * private constructor. The object keeps only final references, so it holds the same view instances
 * for its whole life.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the make-favorite detail layout: one field per required view, looked up once in
 * bind. It implements ViewBinding, whose getRoot() hands back the root.
 */
public final class FragmentMakeFavoriteDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final TextInputEditText editText;

  /**
   * Filled from the view with id ResourceIds.textInputLayout, so search by that id, not by the
   * field name, when editing the layout.
   */
  public final TextInputLayout cardLayout;

  public final ScrollView scrollView;

  /**
   * This is the same object as the root, because bind casts rootView itself rather than looking up
   * a child.
   */
  public final ConstraintLayout container;

  public final AppCompatImageView imageView;

  /**
   * Nested binding over the subtree found under ResourceIds.loadingView and built by
   * LoadingViewBinding.bind.
   */
  public final LoadingViewBinding loadingView;

  public final LinearLayoutCompat linearLayout;

  public final AppCompatButton button;

  public final AppCompatTextView textView;

  /**
   * Nested binding over the subtree found under ResourceIds.paymentSummary.
   */
  public final PaymentSummaryBinding paymentSummary;

  public final View bottomView;

  /**
   * Private, so instances come only from bind, which has already null-checked each looked-up view;
   * values are stored without further checks.
   */
  private FragmentMakeFavoriteDetailBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final TextInputEditText editText, final TextInputLayout textInputLayout,
      final ScrollView scrollView, final ConstraintLayout container,
      final AppCompatImageView imageView, final LoadingViewBinding loadingView,
      final LinearLayoutCompat linearLayout, final AppCompatButton button,
      final AppCompatTextView textView, final PaymentSummaryBinding paymentSummary,
      final View bottomView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editText = editText;
    this.cardLayout = textInputLayout;
    this.scrollView = scrollView;
    this.container = container;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.linearLayout = linearLayout;
    this.button = button;
    this.textView = textView;
    this.paymentSummary = paymentSummary;
    this.bottomView = bottomView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeFavoriteDetailBinding bind(@NonNull final View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int viewId;
    // A failed lookup breaks out of this block to the error path below, so only a complete set of
    // views reaches the return inside it.
    missingId: {
    viewId = ResourceIds.appBar;
    // ViewBindings.findChildViewById searches below the root. A view of another class under this
    // id makes the cast throw ClassCastException, which is not reported as a missing view.
    final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, viewId);
    if (appBar == null) {
      break missingId;
    }

    viewId = ResourceIds.makeFavoriteEditText;
    final TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, viewId);
    if (editText == null) {
      break missingId;
    }

    viewId = ResourceIds.textInputLayout;
    final TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, viewId);
    if (textInputLayout == null) {
      break missingId;
    }

    viewId = ResourceIds.scrollView;
    final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, viewId);
    if (scrollView == null) {
      break missingId;
    }

    // The root also serves as container. This cast throws ClassCastException if the layout root is
    // not a ConstraintLayout, and it does so before any of the later lookups run.
    final ConstraintLayout container = (ConstraintLayout) rootView;

    viewId = ResourceIds.imageView;
    final AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId);
    if (imageView == null) {
      break missingId;
    }

    viewId = ResourceIds.loadingView;
    final View loadingViewRoot = ViewBindings.findChildViewById(rootView, viewId);
    if (loadingViewRoot == null) {
      break missingId;
    }
    // Only the presence of the included root is checked here, and any exception from
    // LoadingViewBinding.bind propagates out of this method unchanged.
    final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);

    viewId = ResourceIds.linearLayout;
    final LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, viewId);
    if (linearLayout == null) {
      break missingId;
    }

    viewId = ResourceIds.makeFavoriteButton;
    final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, viewId);
    if (button == null) {
      break missingId;
    }

    viewId = ResourceIds.textView;
    final AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (textView == null) {
      break missingId;
    }

    viewId = ResourceIds.paymentSummary;
    final View paymentSummaryRoot = ViewBindings.findChildViewById(rootView, viewId);
    if (paymentSummaryRoot == null) {
      break missingId;
    }
    final PaymentSummaryBinding paymentSummary = PaymentSummaryBinding.bind(paymentSummaryRoot);

    viewId = ResourceIds.bottomView;
    final View bottomView = ViewBindings.findChildViewById(rootView, viewId);
    if (bottomView == null) {
      break missingId;
    }

    // Reached only when every lookup succeeded, and rootView is passed both as the root and as
    // container.
    return new FragmentMakeFavoriteDetailBinding((ConstraintLayout) rootView, appBar, editText, textInputLayout, scrollView, container, imageView, loadingView, linearLayout, button, textView, paymentSummary, bottomView);

    }
    // Worked case: if appBar is found but makeFavoriteEditText is not, the break leaves viewId
    // equal to ResourceIds.makeFavoriteEditText. getResourceName then turns it into the
    // package:type/entry name shown in the message.
    final String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMakeFavoriteDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentMakeFavoriteDetailBinding inflate(
      final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
    final int layoutId = LayoutIds.fragmentMakeFavoriteDetail;
    // attachToRoot is always false, so this returns the inflated root rather than parent, while
    // parent still supplies LayoutParams. Attaching is done explicitly below, which needs a
    // non-null parent when attachToParent is true.
    final View rootView = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Binding runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(rootView);
  }
}

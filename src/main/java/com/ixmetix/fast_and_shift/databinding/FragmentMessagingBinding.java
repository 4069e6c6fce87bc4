/*
 * Gives typed access to the views of the messaging layout and fails fast when one is absent.
 * inflate builds the tree from LayoutIds.fragmentMessaging, may attach it to a parent, and hands
 * it to bind. bind looks up eight children by id in a fixed order, wraps the loading subtree in
 * LoadingViewBinding, and passes everything to the private constructor.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMessagingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final AppCompatTextView titleView;

  /**
   * Nested binding over the subtree with id ResourceIds.loadingView.
   */
  public final LoadingViewBinding layoutLoading;

  /**
   * Filled from the view with id ResourceIds.messagingEditText, so the field name does not follow
   * the id.
   */
  public final AppCompatEditText inputText;

  /**
   * Filled from ResourceIds.lottieView.
   */
  public final LottieAnimationView lottieAnim;

  /**
   * Filled from the view with id ResourceIds.messagingButton.
   */
  public final AppCompatButton send;

  public final AppCompatTextView descriptionView;

  public final AppCompatTextView footerView;

  /**
   * Private, so instances come only from bind; each parameter is stored under its field name
   * without checks, for example editText into inputText.
   */
  private FragmentMessagingBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final AppCompatTextView titleView, final LoadingViewBinding loadingView,
      final AppCompatEditText editText, final LottieAnimationView lottieView,
      final AppCompatButton button, final AppCompatTextView descriptionView,
      final AppCompatTextView footerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.titleView = titleView;
    this.layoutLoading = loadingView;
    this.inputText = editText;
    this.lottieAnim = lottieView;
    this.send = button;
    this.descriptionView = descriptionView;
    this.footerView = footerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagingBinding bind(@NonNull final View rootView) {
    int viewId;
    // On a failed lookup, break skips the return and lands on the throw below with viewId still
    // naming that lookup, so the first absent view in this order is the one reported. For example,
    // with appBar and titleView present but no loadingView, the message names
    // ResourceIds.loadingView.
    missingId: {
    viewId = ResourceIds.appBar;
    // A view of another class under this id makes the cast throw ClassCastException instead of
    // taking the missing-view path.
    final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, viewId);
    if (appBar == null) {
      break missingId;
    }

    viewId = ResourceIds.titleView;
    final AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (titleView == null) {
      break missingId;
    }

    viewId = ResourceIds.loadingView;
    final View loadingViewRoot = ViewBindings.findChildViewById(rootView, viewId);
    if (loadingViewRoot == null) {
      break missingId;
    }
    // The included root is checked for presence first, and whatever LoadingViewBinding.bind throws
    // propagates unchanged.
    final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);

    viewId = ResourceIds.messagingEditText;
    final AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, viewId);
    if (editText == null) {
      break missingId;
    }

    viewId = ResourceIds.lottieView;
    final LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, viewId);
    if (lottieView == null) {
      break missingId;
    }

    viewId = ResourceIds.messagingButton;
    final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, viewId);
    if (button == null) {
      break missingId;
    }

    viewId = ResourceIds.descriptionView;
    final AppCompatTextView descriptionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (descriptionView == null) {
      break missingId;
    }

    viewId = ResourceIds.footerView;
    final AppCompatTextView footerView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (footerView == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
    // lookups have passed.
    return new FragmentMessagingBinding((ConstraintLayout) rootView, appBar, titleView, loadingView, editText, lottieView, button, descriptionView, footerView);

    }
    final String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMessagingBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentMessagingBinding inflate(
      final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
    final int layoutId = LayoutIds.fragmentMessaging;
    // With attachToRoot false, the call returns the inflated root, not parent. Attaching is done
    // explicitly below, which requires a non-null parent when attachToParent is true.
    final View rootView = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }
}

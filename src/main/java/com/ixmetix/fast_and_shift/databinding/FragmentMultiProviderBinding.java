/*
 * Gives typed access to the views of the multi-provider layout and fails fast when one is absent.
 * inflate builds the tree from LayoutIds.fragmentMultiProvider, may attach it to a parent, and
 * hands it to bind. bind runs 22 lookups by id in a fixed order and wraps the loading view,
 * selected payment method and payment summary subtrees in their own bindings. It then passes the
 * results to the private constructor. Many public fields are named unlike the ids they are filled
 * from, so trace a field to its layout id through bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMultiProviderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  /**
   * Filled from ResourceIds.providerListLayout.
   */
  public final LinearLayoutCompat summaryLayout;

  public final View topDividerView;

  /**
   * Filled from ResourceIds.bottomDividerView.
   */
  public final View bottomDivider;

  /**
   * Filled from ResourceIds.iconView.
   */
  public final AppCompatImageView icon;

  public final AppCompatTextView labelView;

  public final ConstraintLayout headerLayout;

  public final AppCompatImageView logoView;

  public final LoadingViewBinding loadingView;

  public final ConstraintLayout contentLayout;

  /**
   * Filled from ResourceIds.actionButton.
   */
  public final AppCompatButton payButton;

  public final AppCompatTextView priceView;

  public final AppCompatTextView noteView;

  /**
   * Filled from ResourceIds.providerList.
   */
  public final RecyclerView propertyRv;

  /**
   * Filled from ResourceIds.methodsLayout, so the field name does not follow the id.
   */
  public final LinearLayoutCompat emptyStateLayout;

  /**
   * Filled from ResourceIds.nestedScrollView.
   */
  public final NestedScrollView scrollView;

  /**
   * Nested binding over the subtree with id ResourceIds.selectedPaymentMethod.
   */
  public final SelectedPaymentMethodBinding selectedCardLayout;

  /**
   * Filled from ResourceIds.statusText.
   */
  public final FSTextView selectedFilter;

  /**
   * Nested binding over the subtree with id ResourceIds.paymentSummary.
   */
  public final PaymentSummaryBinding summary;

  public final FrameLayout frameContainer;

  public final LinearLayout linearContainer;

  /**
   * Filled from ResourceIds.group. A ConstraintLayout Group applies its own visibility to the
   * views it references.
   */
  public final Group viewVisibilityGroup;

  /**
   * Private, so instances come only from bind. Parameters carry the id-derived names and are
   * stored without checks under the field names, for example actionButton into payButton and
   * methodsLayout into emptyStateLayout.
   */
  private FragmentMultiProviderBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final LinearLayoutCompat providerListLayout, final View topDividerView,
      final View bottomDividerView, final AppCompatImageView iconView,
      final AppCompatTextView labelView, final ConstraintLayout headerLayout,
      final AppCompatImageView logoView, final LoadingViewBinding loadingView,
      final ConstraintLayout contentLayout, final AppCompatButton actionButton,
      final AppCompatTextView priceView, final AppCompatTextView noteView,
      final RecyclerView providerList, final LinearLayoutCompat methodsLayout,
      final NestedScrollView scrollView, final SelectedPaymentMethodBinding selectedMethod,
      final FSTextView statusText, final PaymentSummaryBinding summary,
      final FrameLayout frameContainer, final LinearLayout linearContainer, final Group group) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.summaryLayout = providerListLayout;
    this.topDividerView = topDividerView;
    this.bottomDivider = bottomDividerView;
    this.icon = iconView;
    this.labelView = labelView;
    this.headerLayout = headerLayout;
    this.logoView = logoView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.payButton = actionButton;
    this.priceView = priceView;
    this.noteView = noteView;
    this.propertyRv = providerList;
    this.emptyStateLayout = methodsLayout;
    this.scrollView = scrollView;
    this.selectedCardLayout = selectedMethod;
    this.selectedFilter = statusText;
    this.summary = summary;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.viewVisibilityGroup = group;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiProviderBinding bind(@NonNull final View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int viewId;
    // Any lookup that returns null breaks to the throw below, so the return inside runs only when
    // all 22 lookups succeed. Because the order is fixed, the first absent view in it is the one
    // reported.
    missingId: {
    viewId = ResourceIds.appBar;
    // ViewBindings.findChildViewById searches below the root. A view of another class under an id
    // makes its cast throw ClassCastException rather than take the missing-view path.
    final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, viewId);
    if (appBar == null) {
      break missingId;
    }

    viewId = ResourceIds.providerListLayout;
    final LinearLayoutCompat providerListLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, viewId);
    if (providerListLayout == null) {
      break missingId;
    }

    viewId = ResourceIds.topDividerView;
    final View topDividerView = ViewBindings.findChildViewById(rootView, viewId);
    if (topDividerView == null) {
      break missingId;
    }

    viewId = ResourceIds.bottomDividerView;
    final View bottomDividerView = ViewBindings.findChildViewById(rootView, viewId);
    if (bottomDividerView == null) {
      break missingId;
    }

    viewId = ResourceIds.iconView;
    final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId);
    if (iconView == null) {
      break missingId;
    }

    viewId = ResourceIds.labelView;
    final AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (labelView == null) {
      break missingId;
    }

    viewId = ResourceIds.headerLayout;
    final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
    if (headerLayout == null) {
      break missingId;
    }

    viewId = ResourceIds.logoView;
    final AppCompatImageView logoView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId);
    if (logoView == null) {
      break missingId;
    }

    viewId = ResourceIds.loadingView;
    final View loadingViewRoot = ViewBindings.findChildViewById(rootView, viewId);
    if (loadingViewRoot == null) {
      break missingId;
    }
    // Only the included root's presence is checked here, and any exception from
    // LoadingViewBinding.bind propagates out of this method.
    final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);

    viewId = ResourceIds.contentLayout;
    final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
    if (contentLayout == null) {
      break missingId;
    }

    viewId = ResourceIds.actionButton;
    final AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, viewId);
    if (actionButton == null) {
      break missingId;
    }

    viewId = ResourceIds.priceView;
    final AppCompatTextView priceView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (priceView == null) {
      break missingId;
    }

    viewId = ResourceIds.noteView;
    final AppCompatTextView noteView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (noteView == null) {
      break missingId;
    }

    viewId = ResourceIds.providerList;
    final RecyclerView providerList = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
    if (providerList == null) {
      break missingId;
    }

    viewId = ResourceIds.methodsLayout;
    final LinearLayoutCompat methodsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, viewId);
    if (methodsLayout == null) {
      break missingId;
    }

    // The id is nestedScrollView, while the local and the field are both called scrollView.
    viewId = ResourceIds.nestedScrollView;
    final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, viewId);
    if (scrollView == null) {
      break missingId;
    }

    viewId = ResourceIds.selectedPaymentMethod;
    final View selectedMethodView = ViewBindings.findChildViewById(rootView, viewId);
    if (selectedMethodView == null) {
      break missingId;
    }
    // Only the included root's presence is checked here, and any exception from
    // SelectedPaymentMethodBinding.bind propagates unchanged.
    final SelectedPaymentMethodBinding selectedMethod = SelectedPaymentMethodBinding.bind(selectedMethodView);

    viewId = ResourceIds.statusText;
    final FSTextView statusText = (FSTextView) ViewBindings.findChildViewById(rootView, viewId);
    if (statusText == null) {
      break missingId;
    }

    viewId = ResourceIds.paymentSummary;
    final View summaryView = ViewBindings.findChildViewById(rootView, viewId);
    if (summaryView == null) {
      break missingId;
    }
    // The same presence-then-bind pattern applies, so failures inside PaymentSummaryBinding.bind
    // propagate as they are.
    final PaymentSummaryBinding summary = PaymentSummaryBinding.bind(summaryView);

    viewId = ResourceIds.frameContainer;
    final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, viewId);
    if (frameContainer == null) {
      break missingId;
    }

    viewId = ResourceIds.linearContainer;
    final LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
    if (linearContainer == null) {
      break missingId;
    }

    viewId = ResourceIds.group;
    // Group is a helper declared in the layout, so it is found by id like any view, and the cast
    // fails if that id names another class.
    final Group group = (Group) ViewBindings.findChildViewById(rootView, viewId);
    if (group == null) {
      break missingId;
    }

    // The root cast comes last, so a root that is not a ConstraintLayout fails with
    // ClassCastException only after every lookup has passed.
    return new FragmentMultiProviderBinding((ConstraintLayout) rootView, appBar, providerListLayout, topDividerView, bottomDividerView, iconView, labelView, headerLayout, logoView, loadingView, contentLayout, actionButton, priceView, noteView, providerList, methodsLayout, scrollView, selectedMethod, statusText, summary, frameContainer, linearContainer, group);

    }
    // Worked case: if every view up to contentLayout is found but actionButton is absent, viewId
    // holds ResourceIds.actionButton. The message then names that resource entry, not the field
    // name payButton.
    final String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMultiProviderBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentMultiProviderBinding inflate(
      final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
    final int layoutId = LayoutIds.fragmentMultiProvider;
    // attachToRoot is false, so this returns the inflated root. parent, if given, only supplies
    // LayoutParams until the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    final View rootView = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // bind runs after any attach, so a missing view is reported only after the root is already in
    // parent.
    return bind(rootView);
  }
}

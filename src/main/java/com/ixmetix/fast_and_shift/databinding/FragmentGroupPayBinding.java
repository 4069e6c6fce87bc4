/*
 * Binds the group pay layout: its required children are found by id under a ConstraintLayout root
 * and kept as typed fields, three of them as nested bindings for included layouts. inflate creates
 * the layout and delegates to bind. bind walks eleven ids in a fixed order and wraps the loading
 * view, the selected payment method view and the payment summary view through their own bind
 * methods. It then constructs the instance. The first absent id ends the walk and is reported in a
 * NullPointerException, so no partly filled instance is returned.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatButton payButton;

  /**
   * Stored as a nested binding, not a View; the included layout's own children are reached through
   * it.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final PaymentSummaryBinding paymentSummary;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayoutCompat optionsLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SelectedPaymentMethodBinding selectedMethod;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Takes the nested bindings already built, in the order bind resolves them. The root is
   * reachable only through getRoot.
   */
  private FragmentGroupPayBinding(@NonNull ConstraintLayout rootLayout, @NonNull FSAppBar appBar,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatButton payButton,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayoutCompat optionsLayout,
      @NonNull AppCompatTextView titleText, @NonNull SelectedPaymentMethodBinding selectedMethod,
      @NonNull PaymentSummaryBinding paymentSummary, @NonNull LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.payButton = payButton;
    this.iconImage = iconImage;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.selectedMethod = selectedMethod;
    this.paymentSummary = paymentSummary;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentGroupPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never lets the inflater attach. That way the
    // inflated layout root, not the parent, is what bind receives.
    View root = inflater.inflate(LayoutIds.fragment_group_pay, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPayBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported below.
    int id;
    // A break from this labelled block skips the remaining lookups and the return, and lands on
    // the error path.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.group_pay_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.group_pay_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // Looked up as a plain View, because the include is wrapped only after the null check below.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The wrapping happens mid-walk, so LoadingViewBinding.bind runs before the later ids are
      // checked. If it throws, the error comes from that call rather than from this method's
      // message.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.group_pay_button;
      AppCompatButton payButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = ResourceIds.group_pay_icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.group_pay_options_layout;
      LinearLayoutCompat optionsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.group_pay_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.group_pay_selected_method;
      View selectedMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethod == null) {
        break missingId;
      }
      // Same pattern for the selected payment method include: null check first, then the nested
      // bind.
      SelectedPaymentMethodBinding binding_selectedMethod = SelectedPaymentMethodBinding.bind(selectedMethod);

      // The same payment_summary id is also resolved in FragmentHistoryCheckBinding, and app_bar
      // and loading_view are likewise shared.
      id = ResourceIds.payment_summary;
      View paymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }
      PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummary);

      id = ResourceIds.group_pay_footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast needs the layout root to be a
      // ConstraintLayout.
      return new FragmentGroupPayBinding((ConstraintLayout) rootView, appBar, scrollView,
          recyclerView, binding_loadingView, payButton, iconImage, optionsLayout, titleText,
          binding_selectedMethod, binding_paymentSummary, footerLayout);
    }
    // Example: if the scroll view and recycler view resolve but loading_view is absent, id is
    // loading_view and the exception names that resource. No nested bind runs in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the replenish screen's layout: a ConstraintLayout root with plain child views plus three
 * included sub-layouts, each wrapped in its own binding class. inflate builds the tree from
 * LayoutIds.fragmentReplenish and passes its root to bind. bind finds 14 ids in a fixed order and
 * wraps the included ones as it goes. A missing id ends in an exception that names it; otherwise
 * the constructor stores everything in final fields.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentReplenishBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Shares the ResourceIds.appBar id with the promo layout. The search only looks below this
   * binding's root.
   */
  public final FSAppBar appBar;

  public final TextInputEditText cardEditText;

  public final TextInputLayout cardLayout;

  public final AppCompatButton cardSubmitButton;

  public final AppCompatImageView icon;

  public final AppCompatTextView textView1;

  public final AppCompatTextView textView2;

  /**
   * A nested binding, not a View. Its own fields give access to the views inside the included
   * loading layout.
   */
  public final LoadingViewBinding loadingLayout;

  public final AppCompatTextView quickInput;

  public final RecyclerView quickOptions;

  /**
   * Not a separate child: bind assigns the root view itself here, so contentLayout and getRoot()
   * return the same object.
   */
  public final ConstraintLayout contentLayout;

  public final SelectedPaymentMethodBinding selectedCardLayout;

  public final PaymentSummaryBinding summary;

  public final View divider;

  public final AppCompatTextView textView4;

  /**
   * Parameter names differ from the field names: inputText becomes cardEditText, imageView becomes
   * icon, textView3 becomes quickInput, recyclerView becomes quickOptions, and so on. Only the
   * argument order in bind links each view to its field.
   */
  private FragmentReplenishBinding(ConstraintLayout root, FSAppBar appBar,
      TextInputEditText inputText, TextInputLayout inputLayout, AppCompatButton submitButton,
      AppCompatImageView imageView, AppCompatTextView textView1, AppCompatTextView textView2,
      LoadingViewBinding loadingView, AppCompatTextView textView3, RecyclerView recyclerView,
      ConstraintLayout contentLayout, SelectedPaymentMethodBinding selectedPaymentMethod,
      PaymentSummaryBinding paymentSummary, View divider, AppCompatTextView textView4) {
    this.root = root;
    this.appBar = appBar;
    this.cardEditText = inputText;
    this.cardLayout = inputLayout;
    this.cardSubmitButton = submitButton;
    this.icon = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.loadingLayout = loadingView;
    this.quickInput = textView3;
    this.quickOptions = recyclerView;
    this.contentLayout = contentLayout;
    this.selectedCardLayout = selectedPaymentMethod;
    this.summary = paymentSummary;
    this.divider = divider;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentReplenishBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.replenishInputText;
        TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (inputText != null) {
          id = ResourceIds.replenishInputLayout;
          TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
          if (inputLayout != null) {
            id = ResourceIds.replenishSubmitButton;
            AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
              id = ResourceIds.replenishImageView;
              AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
              if (imageView != null) {
                id = ResourceIds.replenishTextView1;
                AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (textView1 != null) {
                  id = ResourceIds.replenishTextView2;
                  AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                  if (textView2 != null) {
                    id = ResourceIds.replenishLoadingView;
                    // Included layouts are found as plain Views first. The null check tells
                    // whether the include is present before any wrapping is done.
                    View _loadingView = ViewBindings.findChildViewById(view, id);
                    if (_loadingView != null) {
                      // The found view is handed to LoadingViewBinding.bind, and the resulting
                      // nested binding is what gets stored. This wrapping happens before the next
                      // id is set.
                      LoadingViewBinding loadingView = LoadingViewBinding.bind(_loadingView);
                      id = ResourceIds.replenishTextView3;
                      AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                      if (textView3 != null) {
                        id = ResourceIds.replenishRecyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                          // Needs no lookup and reassigns no id, so it cannot be the reported
                          // missing view. It is the root cast to ConstraintLayout.
                          ConstraintLayout contentLayout = (ConstraintLayout) view;
                          id = ResourceIds.replenishSelectedPaymentMethod;
                          View _selectedPaymentMethod = ViewBindings.findChildViewById(view, id);
                          if (_selectedPaymentMethod != null) {
                            // Wrapped the same way as the loading view, and the nested binding is
                            // kept instead of the raw view.
                            SelectedPaymentMethodBinding selectedPaymentMethod = SelectedPaymentMethodBinding.bind(_selectedPaymentMethod);
                            id = ResourceIds.replenishPaymentSummary;
                            View _paymentSummary = ViewBindings.findChildViewById(view, id);
                            if (_paymentSummary != null) {
                              // The third and last included layout, also stored as its binding
                              // rather than as a View.
                              PaymentSummaryBinding paymentSummary = PaymentSummaryBinding.bind(_paymentSummary);
                              id = ResourceIds.replenishDivider;
                              View divider = ViewBindings.findChildViewById(view, id);
                              if (divider != null) {
                                id = ResourceIds.replenishTextView4;
                                AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                  // Reached only after all 14 lookups succeed. The root is cast
                                  // again here, so root and contentLayout end up as the same
                                  // ConstraintLayout.
                                  return new FragmentReplenishBinding((ConstraintLayout) view, appBar,
                                      inputText, inputLayout, submitButton, imageView, textView1,
                                      textView2, loadingView, textView3, recyclerView, contentLayout,
                                      selectedPaymentMethod, paymentSummary, divider, textView4);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // id names the last lookup attempted, which is the one that returned null. For example, a
    // missing replenishDivider leaves id equal to that constant, and the message names its entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Passing false to the inflater keeps the
   * returned view as the layout root for bind.
   */
  public static FragmentReplenishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final int layout = LayoutIds.fragmentReplenish;
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

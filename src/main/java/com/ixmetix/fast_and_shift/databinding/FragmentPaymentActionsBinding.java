/*
 * Gives typed access to the payment-actions screen: app bar, actions list, search view, search
 * icon, subtitle, and nested bindings for the loading view and the no-result view. bind resolves
 * seven children by id in a fixed order and wraps the two included views in their own bindings. It
 * throws on the first id it cannot find. The inflate methods inflate the layout and pass its root
 * to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * Nested binding built by NoResultFoundBinding.bind from the child under noResultViewId.
   */
  @NonNull
  public final NoResultFoundBinding noResultView;

  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final AppCompatImageView searchClose;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView subTitle;

  private FragmentPaymentActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull LoadingViewBinding loadingView,
      @NonNull NoResultFoundBinding noResultView, @NonNull RecyclerView actionsList,
      @NonNull AppCompatImageView iconImage, @NonNull SearchView searchView,
      @NonNull AppCompatTextView titleText) {
    // The lookup-named parameters are stored under the public names: actionsList goes to rvPay,
    // iconImage to searchClose and titleText to subTitle.
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingView = loadingView;
    this.noResultView = noResultView;
    this.rvPay = actionsList;
    this.searchClose = iconImage;
    this.searchView = searchView;
    this.subTitle = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentActionsBinding bind(@NonNull View view) {
    // Holds the id being looked up. If the no-result view is missing, LoadingViewBinding.bind has
    // already run, id equals noResultViewId at the break, and that resource name goes into the
    // message.
    int id;
    missingId: {
      id = ResourceIds.appBarId;
      FSAppBar appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.loadingViewId;
      View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.noResultViewId;
      // Found as a plain View and then wrapped by NoResultFoundBinding.bind. A failure inside that
      // call propagates directly instead of reaching the missing-id exception.
      View noResultView = ViewBindings.findChildViewById(view, id);
      if (noResultView == null) {
        break missingId;
      }
      NoResultFoundBinding binding_noResultView = NoResultFoundBinding.bind(noResultView);

      id = ResourceIds.actionsListId;
      RecyclerView actionsList = ViewBindings.findChildViewById(view, id);
      if (actionsList == null) {
        break missingId;
      }

      id = ResourceIds.paymentActionsIconId;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.searchViewId;
      SearchView searchView = ViewBindings.findChildViewById(view, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.paymentActionsTitleId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout. The arguments follow
      // the constructor's parameter order.
      return new FragmentPaymentActionsBinding((ConstraintLayout) view, appBar,
          binding_loadingView, binding_noResultView, actionsList, iconImage, searchView,
          titleText);
    }
    // Only reachable after a break, so id always names the lookup that returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPaymentActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches it only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPaymentActionsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the fragment_card_auto_replenish_history layout. bind finds the app bar, a
 * LinearLayoutCompat, the loading view, a button and a RecyclerView in that order. It wraps the
 * loading view in a LoadingViewBinding and stores all of them with the ConstraintLayout root, and
 * the inflate variants inflate the layout and call bind. Any id not found stops bind with a
 * NullPointerException naming it, so no binding is built with a view missing.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCardAutoReplenishHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Set from history_list_layout through the listLayout parameter; the field name and the resource
   * name differ.
   */
  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final LoadingViewBinding loading;

  /**
   * Set from primary_button through the clearButton parameter, the same id the replenish-by-fastex
   * binding uses for its nextButton.
   */
  @NonNull
  public final AppCompatButton nextButton;

  /**
   * Set from history_recycler_view through the recyclerView parameter.
   */
  @NonNull
  public final RecyclerView recycler;

  private FragmentCardAutoReplenishHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull LinearLayoutCompat listLayout,
      @NonNull LoadingViewBinding loading, @NonNull AppCompatButton clearButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = listLayout;
    this.loading = loading;
    this.nextButton = clearButton;
    this.recycler = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardAutoReplenishHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardAutoReplenishHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must not be null, since addView is
    // called on it next.
    View root = inflater.inflate(LayoutIds.fragment_card_auto_replenish_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardAutoReplenishHistoryBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource name.
    int id;
    // id always holds the id being looked up, so a break leaves the failing one for the message;
    // app_bar is reported first if several are missing.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.history_list_layout;
      LinearLayoutCompat listLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ResourceIds.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The loading view is wrapped here, after its null check, so the nested binding only ever
      // receives a found view.
      LoadingViewBinding binding_loading = LoadingViewBinding.bind(loading);

      id = ResourceIds.primary_button;
      AppCompatButton clearButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ResourceIds.history_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException for a root of another class.
      return new FragmentCardAutoReplenishHistoryBinding((ConstraintLayout) rootView, appBar,
          listLayout, binding_loading, clearButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

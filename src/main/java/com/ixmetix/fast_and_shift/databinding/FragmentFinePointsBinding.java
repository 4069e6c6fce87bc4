/*
 * Gives typed access to the fragmentFinePoints layout: an app bar, an image view, a list and a
 * nested loading binding. Both inflate overloads build the tree and hand its root to bind. bind
 * looks up each child by id and wraps the loading child in LoadingViewBinding through that class's
 * own bind. It then passes everything to the private constructor. The first missing view stops
 * binding with an exception naming its id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFinePointsBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * toolbar, checkFinePointsButton and finePointsList are filled from the ids appBar, imageView
   * and recyclerView.
   */
  @NonNull
  public final FSAppBar toolbar;

  @NonNull
  public final AppCompatImageView checkFinePointsButton;

  @NonNull
  public final RecyclerView finePointsList;

  /**
   * Holds a binding object, not a view; its views come from LoadingViewBinding.bind run on the
   * child with id loadingView.
   */
  @NonNull
  public final LoadingViewBinding loading;

  private FragmentFinePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.toolbar = appBar;
    this.checkFinePointsButton = imageView;
    this.finePointsList = recyclerView;
    this.loading = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinePointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentFinePoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinePointsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id naming the first absent child, checked in the order appBar, imageView,
    // recyclerView, loadingView.
    missingId: {
      id = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      // Found as a plain View because only its presence is checked here; the typed lookups inside
      // it are left to LoadingViewBinding.bind.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding = LoadingViewBinding.bind(loadingView);

      return new FragmentFinePointsBinding((ConstraintLayout) rootView, appBar, imageView,
          recyclerView, binding);
    }
    // Reached only through a break. The resource name of id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

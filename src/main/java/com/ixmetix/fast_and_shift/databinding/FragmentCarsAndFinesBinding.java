/*
 * Gives typed access to the views of the cars and fines screen, with the included loading layout
 * wrapped in its own LoadingViewBinding rather than kept as a plain View. inflate inflates the
 * layout and passes the root to bind. bind resolves nine children in a fixed order and either
 * returns a complete object or throws a NullPointerException naming the first id it could not
 * find. Every field is final and set once in the private constructor, so an instance built through
 * bind references each required view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCarsAndFinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addCarButton;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final FSRecyclerView carsRecycler;

  @NonNull
  public final AppCompatButton checkFinePointsButton;

  /**
   * Holds a nested binding rather than a View: bind wraps the view found under loading_view with
   * LoadingViewBinding.bind before construction.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat noResultLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private FragmentCarsAndFinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull FSAppBar appBar, @NonNull FSRecyclerView recyclerView,
      @NonNull AppCompatButton secondaryButton, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayoutCompat linearLayout,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    // addCarButton takes the view found under cars_primary_button, and checkFinePointsButton takes
    // the one under secondary_button.
    this.addCarButton = button;
    this.appBar = appBar;
    this.carsRecycler = recyclerView;
    this.checkFinePointsButton = secondaryButton;
    this.loadingView = loadingView;
    this.imageView = imageView;
    // noResultLayout is the LinearLayoutCompat found under cars_linear_layout. imageView comes
    // from cars_image, and the two labels come from cars_first_label and cars_second_label.
    this.noResultLayout = linearLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsAndFinesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The lookups stop at the first null, so later ids are never tried. With app_bar and
    // cars_recycler both absent, the search ends at app_bar and the message names app_bar only.
    missingId: {
      id = ResourceIds.cars_primary_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.cars_recycler;
      FSRecyclerView recyclerView = (FSRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // The include is looked up as a plain View and null-checked before LoadingViewBinding.bind
      // is called, so a missing include is reported here by its loading_view id.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.cars_image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.cars_linear_layout;
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.cars_first_label;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.cars_second_label;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Arguments are positional and two
      // share the AppCompatButton type, so their order must match the constructor's parameters.
      return new FragmentCarsAndFinesBinding((ConstraintLayout) rootView, button, appBar,
          recyclerView, secondaryButton, binding_loadingView, imageView, linearLayout, firstLabel,
          secondLabel);
    }
    // The message carries the resource name in package:type/entry form. getResourceName throws
    // Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCarsAndFinesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container; whoever adds it to
    // a parent later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarsAndFinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIds.fragment_cars_and_fines;
    // Inflating against parent without attaching gives the root layout parameters matching parent;
    // addView then attaches it. If attachToParent is true, parent must be non-null.
    View view = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Binds the stations layout, which holds a map view, a scan icon, a status text and an included
 * loading section, to typed fields. `inflate` creates the view tree and passes it to `bind`.
 * `bind` checks six IDs in a fixed order and wraps the loading section in its own binding. It then
 * either builds the instance through the constructor or throws a `NullPointerException` naming the
 * first ID it could not find. The root view must be a `ConstraintLayout`.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPowerfullStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the image found under `stationsIconImage`; the constructor receives it as `iconImage`.
   */
  @NonNull
  public final AppCompatImageView scan;

  /**
   * Found under `ResourceIds.mapView`; `bind` checks only that the view exists.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Nested binding for the included view found under `ResourceIds.loadingView`.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView statusText;

  private FragmentPowerfullStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull MapView mapView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.scan = iconImage;
    this.loadingLayout = loadingView;
    this.mapView = mapView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerfullStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerfullStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attachToRootState) {
    // Attach is passed as false, so the parent only supplies layout params; attaching is done
    // below when requested.
    View attachToView = inflater.inflate(LayoutIds.fragmentPowerfullStations, attachToRoot, false);
    // A true flag with a null parent throws a `NullPointerException` at `addView`.
    if (attachToRootState) {
      attachToRoot.addView(attachToView);
    }
    return bind(attachToView);
  }

  @NonNull
  public static FragmentPowerfullStationsBinding bind(@NonNull View rootView) {
    int layoutId;
    // `layoutId` is updated before each lookup, so after a break it names the view that was
    // absent; `appBar` is checked first, so it is reported ahead of any other absent view.
    missingId: {
      layoutId = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, layoutId);
      if (appBar == null) {
        break missingId;
      }

      layoutId = ResourceIds.stationsIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, layoutId);
      if (iconImage == null) {
        break missingId;
      }

      layoutId = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, layoutId);
      if (loadingView == null) {
        break missingId;
      }
      // The loading binding is built before `mapView` and the later views are checked.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      layoutId = ResourceIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, layoutId);
      if (mapView == null) {
        break missingId;
      }

      layoutId = ResourceIds.stationsContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, layoutId);
      if (contentLayout == null) {
        break missingId;
      }

      layoutId = ResourceIds.stationsStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, layoutId);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a `ConstraintLayout` throws
      // `ClassCastException` here, after all six lookups have passed.
      return new FragmentPowerfullStationsBinding((ConstraintLayout) rootView, appBar, iconImage,
          binding_loadingView, mapView, contentLayout, statusText);
    }

    // The message is the fixed prefix followed by the full resource name of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources().getResourceName(layoutId)));
  }
}

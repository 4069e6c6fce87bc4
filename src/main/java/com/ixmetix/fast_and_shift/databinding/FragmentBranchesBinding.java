/*
 * Binds the fragment_branches layout. bind finds the app bar and the MapView by id, casts them and
 * stores them with the ConstraintLayout root, and both inflate variants inflate the layout and
 * delegate to bind. A missing view ends bind with a NullPointerException naming its resource, so a
 * returned binding always holds both views.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBranchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final MapView map;

  private FragmentBranchesBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull MapView map) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBranchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added through addView only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_branches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBranchesBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // app_bar is checked before branches_map, so if both are missing the error names app_bar.
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.branches_map;
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentBranchesBinding((ConstraintLayout) rootView, appBar, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tabbed screen's layout to an app bar, a TabLayout and a ViewPager2. inflate loads
 * LayoutIds.fragmentPowerfull and passes the root to bind. bind requires all three children, in
 * that order. A missing child ends the nested chain, and bind throws with its resource name.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPowerfullBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private FragmentPowerfullBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final TabLayout tabLayout, final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerfullBinding bind(@NonNull final View view) {
    // id always holds the lookup being tried. If the tab layout is absent, id is
    // ResourceIds.tabLayout after the block, and the pager lookup is skipped.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.tabLayout;
        final TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout != null) {
          id = ResourceIds.viewPager;
          final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
          if (viewPager != null) {
            // This cast requires a ConstraintLayout root; it runs only after all three lookups
            // succeed.
            return new FragmentPowerfullBinding((ConstraintLayout) view, appBar, tabLayout,
                viewPager);
          }
        }
      }
    }
    // Reached only when one of the three lookups returned null.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPowerfullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerfullBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying layout params; addView runs only when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.fragmentPowerfull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

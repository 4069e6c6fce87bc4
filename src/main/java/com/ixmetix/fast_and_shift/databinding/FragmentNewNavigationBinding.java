/*
 * Holds typed references to the navigation layout's coordinator, bottom navigation bar, fragment
 * container and floating action button. Either inflate method inflates the layout and passes its
 * root to bind. bind looks each child up by id in a fixed order and builds the instance through
 * the private constructor. If any lookup returns null, bind throws instead of returning a partial
 * object, so every public field of a returned instance refers to a found view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewNavigationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  private FragmentNewNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomNavView = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewNavigationBinding bind(@NonNull View view) {
    // Holds the id being tried. When a lookup fails, control leaves the labeled block with this
    // still set, so the error names the first view that is missing. For example, if the
    // coordinator is found but the navigation bar is not, the message is built from
    // bottomNavigationId.
    int id;
    missingId: {
      id = ResourceIds.coordinatorLayoutId;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(view, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottomNavigationId;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = ResourceIds.tabNavHost;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.floatingActionButtonId;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentNewNavigationBinding((ConstraintLayout) view, coordinatorLayout, bottomNavigation, fragmentContainer, floatingActionButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentNewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching the
    // view. Attachment, when asked for, is done by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentNewNavigationLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

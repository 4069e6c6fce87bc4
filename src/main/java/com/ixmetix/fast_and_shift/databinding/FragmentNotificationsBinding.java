/*
 * Gives typed access to the notifications screen: app bar, header, title, icon, empty-state text,
 * list, time text and an embedded loading view. bind resolves these eight children by id in the
 * order the fields are declared and throws on the first one it cannot find, so a returned instance
 * never holds a null field. The loading view is wrapped in its own LoadingViewBinding rather than
 * exposed as a bare View. The inflate methods feed a freshly inflated layout into bind and can
 * attach it to a parent.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * A nested binding, not a view; bind creates it from the child found under loadingViewId.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final AppCompatTextView timeText;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull AppCompatTextView emptyText,
      @NonNull RecyclerView notificationsList, @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerText = headerText;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.emptyText = emptyText;
    this.notificationsList = notificationsList;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View view) {
    // Tracks the id of the current lookup for the error message. If appBar and headerText resolve
    // but the title view does not, id still equals notificationsTitleId when the break leaves the
    // block, and that resource is the one reported. Later lookups never run.
    int id;
    missingId: {
      id = ResourceIds.appBarId;
      FSAppBar appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.headerTextId;
      AppCompatTextView headerText = ViewBindings.findChildViewById(view, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.notificationsTitleId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.notificationsIconId;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.loadingViewId;
      // Kept as a plain View because LoadingViewBinding.bind takes the view and builds the nested
      // binding. An exception thrown by that call propagates unchanged rather than going through
      // the missing-id path below.
      View loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.emptyTextId;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.notificationsListId;
      RecyclerView notificationsList = ViewBindings.findChildViewById(view, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = ResourceIds.timeTextId;
      AppCompatTextView timeText = ViewBindings.findChildViewById(view, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, which also becomes the
      // value getRoot returns.
      return new FragmentNotificationsBinding((ConstraintLayout) view, appBar, headerText,
          titleText, iconImage, binding_loadingView, emptyText, notificationsList, timeText);
    }
    // Only reachable after a break, with id holding the lookup that returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, then added with addView only when attachToParent
    // is true. Passing true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragmentNotificationsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

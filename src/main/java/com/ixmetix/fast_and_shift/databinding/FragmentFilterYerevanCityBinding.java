/*
 * Gives typed access to the nine required views of the fragmentFilterYerevanCity layout: two
 * buttons, five text views, a divider and a scroll container. Both inflate overloads build the
 * tree and hand its root to bind. bind resolves each child by id in a fixed order, then calls the
 * private constructor, which stores each one in a final field. The first missing view stops
 * binding with an exception naming its id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterYerevanCityBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnFilter and btnClearFilter are filled from the ids primaryButton and secondaryButton.
   */
  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatButton btnClearFilter;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final View divider;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * startDateText is filled from id labelView and endDateText from id hintView.
   */
  @NonNull
  public final AppCompatTextView startDateText;

  @NonNull
  public final AppCompatTextView endDateText;

  @NonNull
  public final AppCompatTextView summaryView;

  /**
   * Only bind calls this, once all nine lookups have succeeded. The text view parameters share a
   * type, so bind must pass them in exactly this order.
   */
  private FragmentFilterYerevanCityBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull View divider, @NonNull ScrollView scrollContainer, @NonNull AppCompatTextView labelView,
      @NonNull AppCompatTextView valueView, @NonNull AppCompatTextView summaryView) {
    this.rootView = rootView;
    this.btnFilter = primaryButton;
    this.btnClearFilter = secondaryButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.divider = divider;
    this.scrollContainer = scrollContainer;
    this.startDateText = labelView;
    this.endDateText = valueView;
    this.summaryView = summaryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterYerevanCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterYerevanCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, because attach is false here. The later addView needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentFilterYerevanCity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the optional attach, so a missing view throws after root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterYerevanCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still holding the id it searched for, and the constructor
    // call runs only if all nine succeed. For example, if hintView is absent, the message names
    // hintView even when summaryView is missing too.
    missingId: {
      id = ResourceIds.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.hintView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ResourceIds.summaryView;
      AppCompatTextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      return new FragmentFilterYerevanCityBinding((FrameLayout) rootView, primaryButton,
          secondaryButton, titleView, subtitleView, divider, scrollContainer, labelView, valueView,
          summaryView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

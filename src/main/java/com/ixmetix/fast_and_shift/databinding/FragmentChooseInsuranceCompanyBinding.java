/*
 * Ties the fragment_choose_insurance_company layout to typed fields: a checkbox, a text view, an
 * app bar, a linear layout, a loading overlay, a list and a button. inflate builds the layout and
 * passes its root to bind. bind looks up seven children by ResourceIds in a fixed order. It throws
 * a NullPointerException naming the first one that is absent, and otherwise constructs the
 * binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChooseInsuranceCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from ResourceIds.checkBox; nextBtn likewise comes from ResourceIds.button and
   * recyclerView from company_recycler_view.
   */
  @NonNull
  public final AppCompatCheckBox agreementCheckbox;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  /**
   * A LoadingViewBinding wrapping the loading_view child rather than the view itself.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton nextBtn;

  /**
   * Arguments are stored by position, so bind must pass them in this order even though the
   * parameter names differ from the field names.
   */
  private FragmentChooseInsuranceCompanyBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final AppCompatTextView textView,
      @NonNull final FSAppBar appBar, @NonNull final LinearLayoutCompat linearLayout,
      @NonNull final LoadingViewBinding loadingView, @NonNull final RecyclerView recyclerView,
      @NonNull final AppCompatButton button) {
    this.rootView = rootView;
    this.agreementCheckbox = checkBox;
    this.textView = textView;
    this.appBar = appBar;
    this.linearLayout = linearLayout;
    this.loadingLayout = loadingView;
    this.recyclerView = recyclerView;
    this.nextBtn = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseInsuranceCompanyBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent means no container layout params are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseInsuranceCompanyBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs; with true the inflater
    // would return parent instead. Attaching is done by the addView below, which needs a non-null
    // parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.fragment_choose_insurance_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseInsuranceCompanyBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Every step stores the id before searching, so breaking out on a miss leaves id pointing at
    // the absent view. For example, if the button is the only missing view, all six earlier
    // lookups succeed and id ends as ResourceIds.button.
    missingId: {
      id = ResourceIds.checkBox;
      final AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      final AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      final FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.linear_layout;
      final LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      // Kept as a plain View because it is converted by LoadingViewBinding.bind.
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      final LoadingViewBinding binding0 = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.company_recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.button;
      final AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout root is some other
      // type.
      return new FragmentChooseInsuranceCompanyBinding((ConstraintLayout) rootView, checkBox,
          textView, appBar, linearLayout, binding0, recyclerView, button);
    }
    // Converts the id to its resource name for the message, such as one ending in id/button.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

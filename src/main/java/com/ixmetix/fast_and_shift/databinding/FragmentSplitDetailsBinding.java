/*
 * Holds the views of the fragment_split_details layout: a name input, app bar, icon, progress bar,
 * a list, two texts and the loading include. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks up nine children and casts the root to ConstraintLayout. Several ids
 * here also appear in the split-bill binding, such as nameInput, nameLayout, iconImage,
 * summaryList and totalLabel. Each binding searches only under its own root, so the shared names
 * do not clash.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSplitDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the iconImage id.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Found under the nameInput id.
   */
  @NonNull
  public final TextInputEditText inputField;

  /**
   * Found under the nameLayout id.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under the summaryList id.
   */
  @NonNull
  public final RecyclerView detailList;

  /**
   * Found under the totalLabel id.
   */
  @NonNull
  public final AppCompatTextView requestedAmount;

  /**
   * Found under the headerText id.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; only bind calls it. requestedAmount and titleText are both AppCompatTextView, so
   * swapping subtitleText and titleText in the call compiles but exchanges the two fields.
   */
  private FragmentSplitDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull TextInputEditText inputField,
      @NonNull TextInputLayout inputLayout, @NonNull LoadingViewBinding loadingView,
      @NonNull FSAppBar appBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView detailList, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.loadingView = loadingView;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.detailList = detailList;
    this.requestedAmount = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters; attaching happens below when asked.
    View root = inflater.inflate(LayoutIds.fragment_split_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nine children from nameInput to totalLabel and stops at the first miss. If
   * progressBar is absent, id holds ResourceIds.progressBar at the break, the exception names it,
   * and summaryList, headerText and totalLabel are not searched.
   */
  @NonNull
  public static FragmentSplitDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.nameInput;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.nameLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The included view is wrapped by LoadingViewBinding.bind after it is found.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.summaryList;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.totalLabel;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed.
      return new FragmentSplitDetailsBinding((ConstraintLayout) rootView, iconView, inputField,
          inputLayout, binding_loadingView, appBar, progressBar, detailList, subtitleText,
          titleText);
    }
    // Reached only after a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_express_loan_intro layout under a ConstraintLayout root: a
 * RecyclerView, an image, a title, a button, an app bar and an included loading layout. Both
 * inflate overloads end in bind, which resolves the six required children by id in a fixed order
 * and throws a NullPointerException naming the first missing one; when all are found they go to
 * the private constructor, which only assigns final fields.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExpressLoanIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  private FragmentExpressLoanIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatImageView imageView,
      @NonNull FSAppBar appBar, @NonNull LoadingViewBinding loadingView,
      @NonNull RecyclerView rvMenu, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.nextBtn = button;
    this.imageView = imageView;
    this.appBar = appBar;
    this.loadingLayout = loadingView;
    // recyclerView holds the view found under the id rv_menu.
    this.recyclerView = rvMenu;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpressLoanIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpressLoanIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout's root is returned because attachToRoot is false; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_express_loan_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressLoanIntroBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // rv_menu is checked second, so a layout lacking it but having app_bar fails with id set to
    // ResourceIds.rv_menu.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.rv_menu;
      RecyclerView rvMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The included loading layout is turned into its nested binding here, before the button and
      // title lookups.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; button is passed first to match the
      // constructor, though it is looked up fifth.
      return new FragmentExpressLoanIntroBinding((ConstraintLayout) rootView, button, imageView,
          appBar, binding_loadingView, rvMenu, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

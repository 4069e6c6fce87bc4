/*
 * Gives typed access to the fragment_express_loan_create layout: a Lottie animation view, a button
 * inside a LinearLayoutCompat container, a footer and a title text, an app bar and an included
 * loading layout, all under a ConstraintLayout root. inflate creates the tree and always finishes
 * in bind, which looks up all seven required children by id and throws naming the first one it
 * cannot find; only when all are found does the private constructor store them.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExpressLoanCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Exposes the included loading layout through its own binding rather than as a raw View.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final AppCompatTextView subTitle;

  private FragmentExpressLoanCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatButton button,
      @NonNull LinearLayoutCompat buttonContainer, @NonNull AppCompatTextView footerText,
      @NonNull FSAppBar appBar, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    // lottieAnim gets the view with id animation_view, and subTitle below is filled from
    // title_text.
    this.lottieAnim = animationView;
    this.nextBtn = button;
    this.buttonContainer = buttonContainer;
    this.footerText = footerText;
    this.appBar = appBar;
    this.loadingLayout = loadingView;
    this.subTitle = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpressLoanCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpressLoanCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the method itself controls attaching; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_express_loan_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressLoanCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // Lookups start with app_bar, so when both app_bar and button are absent the message names
    // app_bar.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so the loading layout is bound even if a
      // later child turns out to be missing.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.button_container;
      LinearLayoutCompat buttonContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; arguments follow the
      // constructor's order, not the lookup order.
      return new FragmentExpressLoanCreateBinding((ConstraintLayout) rootView, animationView,
          button, buttonContainer, footerText, appBar, binding_loadingView, titleText);
    }
    // Converts the id of the first missing view into its resource name, then the exception is
    // thrown so no partial binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the check fine points screen: an app bar, one button, a text view, an input field with its
 * input layout, a linear content container, and the included loading layout as a nested binding.
 * inflate inflates the layout and passes its root to bind. bind resolves seven children in a fixed
 * order and either returns the object or throws a NullPointerException naming the first missing
 * id. The root must be a ConstraintLayout for construction to succeed.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCheckFinePointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * toolbar holds the FSAppBar found under app_bar.
   */
  @NonNull
  public final FSAppBar toolbar;

  /**
   * checkFinePointsButton takes the view under secondary_button, the same id the cars and fines
   * binding reads for its own checkFinePointsButton.
   */
  @NonNull
  public final AppCompatButton checkFinePointsButton;

  @NonNull
  public final LoadingViewBinding loading;

  /**
   * content is the LinearLayout found under fine_points_linear_layout; textView comes from
   * fine_points_text.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * ssn and ssnLayout come from fine_points_input and fine_points_layout; the edit text is looked
   * up before its layout.
   */
  @NonNull
  public final TextInputEditText ssn;

  @NonNull
  public final TextInputLayout ssnLayout;

  private FragmentCheckFinePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatButton button,
      @NonNull LoadingViewBinding loadingView, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView textView, @NonNull TextInputEditText inputEditText,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.toolbar = appBar;
    this.checkFinePointsButton = button;
    this.loading = loadingView;
    this.content = linearLayout;
    this.textView = textView;
    this.ssn = inputEditText;
    this.ssnLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckFinePointsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // Lookups stop at the first null. With secondary_button and fine_points_text both absent, the
    // message names secondary_button, and the loading include is never wrapped.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // LoadingViewBinding.bind is called only after loading_view was found, so a missing include
      // is reported by id here.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.fine_points_linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.fine_points_text;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.fine_points_input;
      TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ResourceIds.fine_points_layout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the arguments follow the constructor's
      // positional order.
      return new FragmentCheckFinePointsBinding((ConstraintLayout) rootView, appBar, button,
          binding_loadingView, linearLayout, textView, inputEditText, inputLayout);
    }
    // getResourceName gives the failing id's package:type/entry name, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCheckFinePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckFinePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIds.fragment_check_fine_points;
    // Inflating against parent without attaching lets the root take parent-specific layout
    // parameters, and addView attaches it. attachToParent set to true needs a non-null parent.
    View view = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Gives typed access to the views of the fragment_add_beneficiary layout: a ConstraintLayout root
 * with account and name text inputs, an app bar, a save button and an included loading layout.
 * Both inflate overloads pass the inflated root to bind, which resolves the required ids in order
 * and wraps the loading_view container with LoadingViewBinding.bind. It builds the binding only if
 * every id resolves; otherwise the first absent id is reported in a NullPointerException.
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

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so all fields are non-null.
 */
public final class FragmentAddBeneficiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountEdit;

  /**
   * Holds the TextInputLayout from account_layout, while the edit text from account_input is kept
   * in accountEdit.
   */
  @NonNull
  public final TextInputLayout accountInput;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView beneficiaryIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatButton createBeneficiaryButton;

  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final TextInputEditText nameEdit;

  /**
   * Likewise, this holds the TextInputLayout from name_layout; the edit text from name_input is
   * nameEdit.
   */
  @NonNull
  public final TextInputLayout nameInput;

  /**
   * The parameter names match the ids, which shifts them against the fields: parameter
   * accountInput becomes field accountEdit and parameter accountLayout becomes field accountInput,
   * with the same shift for name. iconImage fills beneficiaryIcon, the beneficiary_text view fills
   * subtitleText, saveButton fills createBeneficiaryButton and loadingView fills loadingLayout.
   */
  private FragmentAddBeneficiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountInput, @NonNull TextInputLayout accountLayout,
      @NonNull FSAppBar appBar, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatButton saveButton, @NonNull LoadingViewBinding loadingView,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout) {
    this.rootView = rootView;
    this.accountEdit = accountInput;
    this.accountInput = accountLayout;
    this.appBar = appBar;
    this.labelText = labelText;
    this.beneficiaryIcon = iconImage;
    this.subtitleText = subtitleText;
    this.createBeneficiaryButton = saveButton;
    this.loadingLayout = loadingView;
    this.nameEdit = nameInput;
    this.nameInput = nameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, reaches bind; parent only lends layout
    // params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_add_beneficiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBeneficiaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Every lookup sets id first, so a break leaves it naming the missing view; if account_input
    // is absent, the lookup stops at once and the message names it.
    missingId: {
      id = ResourceIds.account_input;
      TextInputEditText accountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = ResourceIds.account_layout;
      TextInputLayout accountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.label_text;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.beneficiary_icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.beneficiary_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.save_button;
      AppCompatButton saveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading_view container is wrapped immediately, so the field keeps the nested binding
      // instead of the view.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.name_input;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.name_layout;
      TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all lookups have already succeeded.
      return new FragmentAddBeneficiaryBinding((ConstraintLayout) rootView, accountInput,
          accountLayout, appBar, labelText, iconImage, subtitleText, saveButton,
          binding_loadingView, nameInput, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

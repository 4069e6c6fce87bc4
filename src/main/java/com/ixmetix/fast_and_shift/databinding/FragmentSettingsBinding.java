/*
 * Turns the settings layout into a typed holder of twenty-one named views plus the root. The named
 * views include five SwitchMaterial toggles, three radio buttons within a RadioGroup, several text
 * rows, a divider and an animation view. Either inflate path builds the tree from
 * LayoutIds.fragment_settings and passes the root to bind. bind looks up twenty children by ID in
 * a fixed order and reuses the root itself as mainLayout. It then hands all of them positionally
 * to the private constructor. Every field is assigned once and is never reassigned.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.R;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  /**
   * Typed as plain View, so bind applies no cast and any view with this ID is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Set from the child with ID email_switch.
   */
  @NonNull
  public final SwitchMaterial mailTextSwitch;

  @NonNull
  public final SwitchMaterial pushSwitch;

  @NonNull
  public final SwitchMaterial darkModeSwitcher;

  @NonNull
  public final RadioGroup languageGroup;

  /**
   * Set from language_radio_1. radioButtonEng comes from language_radio_2 and radioButtonRus from
   * language_radio_3, so the field-to-ID pairing depends on the constructor wiring.
   */
  @NonNull
  public final AppCompatRadioButton radioButtonArm;

  @NonNull
  public final LinearLayoutCompat languageRow;

  @NonNull
  public final AppCompatRadioButton radioButtonEng;

  @NonNull
  public final AppCompatRadioButton radioButtonRus;

  @NonNull
  public final AppCompatTextView languageSubtitle;

  @NonNull
  public final AppCompatTextView languageTitle;

  /**
   * Not looked up by ID: bind assigns the root view here, so mainLayout and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Set from notification_switch, a different child from push_switch, which fills pushSwitch.
   */
  @NonNull
  public final SwitchMaterial notificationSwitcher;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SwitchMaterial biometricSwitcher;

  @NonNull
  public final AppCompatTextView password;

  @NonNull
  public final AppCompatTextView pinCode;

  @NonNull
  public final AppCompatTextView deleteAccount;

  /**
   * Typed as plain View with no cast, so the layout may use any view class for animation_view.
   */
  @NonNull
  public final View animationView;

  /**
   * There are twenty-two parameters in lookup order, with many of the same type: five
   * SwitchMaterial, six AppCompatTextView and three AppCompatRadioButton. Swapping two of the same
   * type compiles silently but rewires the fields.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FSAppBar appBar, @NonNull SwitchMaterial emailSwitch,
      @NonNull SwitchMaterial pushSwitch, @NonNull AppCompatTextView titleText,
      @NonNull LinearLayoutCompat languageRow, @NonNull SwitchMaterial notificationSwitch,
      @NonNull SwitchMaterial darkModeSwitch, @NonNull AppCompatTextView languageTitle,
      @NonNull AppCompatTextView languageSubtitle, @NonNull AppCompatRadioButton languageRb1,
      @NonNull AppCompatRadioButton languageRb2, @NonNull AppCompatRadioButton languageRb3,
      @NonNull RadioGroup languageGroup, @NonNull LinearLayoutCompat bottomLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull SwitchMaterial biometricSwitch,
      @NonNull AppCompatTextView password, @NonNull AppCompatTextView pinCode,
      @NonNull AppCompatTextView deleteAccount, @NonNull View animationView) {
    this.rootView = rootView;
    this.divider = divider;
    this.appBar = appBar;
    this.mailTextSwitch = emailSwitch;
    this.pushSwitch = pushSwitch;
    this.titleText = titleText;
    this.languageRow = languageRow;
    this.notificationSwitcher = notificationSwitch;
    this.darkModeSwitcher = darkModeSwitch;
    this.languageTitle = languageTitle;
    this.languageSubtitle = languageSubtitle;
    this.radioButtonArm = languageRb1;
    this.radioButtonEng = languageRb2;
    this.radioButtonRus = languageRb3;
    this.languageGroup = languageGroup;
    this.bottomLayout = bottomLayout;
    this.mainLayout = mainLayout;
    this.biometricSwitcher = biometricSwitch;
    this.password = password;
    this.pinCode = pinCode;
    this.deleteAccount = deleteAccount;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty lookups first stores its ID in id and breaks on null. Whatever the ID
    // source, id always names the first missing view in this order, from settings_divider through
    // animation_view.
    missingId: {
      id = ResourceIds.settings_divider;
      // No cast is applied, since the divider field is declared as View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.email_switch;
      SwitchMaterial emailSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (emailSwitch == null) {
        break missingId;
      }

      id = ResourceIds.push_switch;
      SwitchMaterial pushSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = ResourceIds.settings_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.language_row;
      LinearLayoutCompat languageRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (languageRow == null) {
        break missingId;
      }

      id = ResourceIds.notification_switch;
      SwitchMaterial notificationSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = ResourceIds.dark_mode_switch;
      SwitchMaterial darkModeSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = ResourceIds.language_title_text;
      AppCompatTextView languageTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = ResourceIds.language_subtitle_text;
      AppCompatTextView languageSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (languageSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.language_radio_1;
      AppCompatRadioButton languageRb1 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (languageRb1 == null) {
        break missingId;
      }

      id = ResourceIds.language_radio_2;
      AppCompatRadioButton languageRb2 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (languageRb2 == null) {
        break missingId;
      }

      id = ResourceIds.language_radio_3;
      AppCompatRadioButton languageRb3 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (languageRb3 == null) {
        break missingId;
      }

      id = ResourceIds.language_group;
      RadioGroup languageGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = ResourceIds.settings_bottom_layout;
      LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // From here on, the IDs come from R.id rather than ResourceIds. Both are plain int resource
      // IDs, so the lookup and the error path treat them the same.
      id = R.id.biometric_switch;
      SwitchMaterial biometricSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = R.id.settings_password;
      AppCompatTextView password = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.settings_pin_code;
      AppCompatTextView pinCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.settings_delete_account;
      AppCompatTextView deleteAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      // Last required lookup. Once it succeeds, no break can occur, and the exception below cannot
      // be reached.
      id = ResourceIds.animation_view;
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Same cast as the one passed as the first constructor argument, so this adds no new check.
      // It fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The argument order must match the constructor exactly. For example, languageRb1 becomes
      // radioButtonArm only because it is the twelfth argument.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, divider, appBar, emailSwitch,
          pushSwitch, titleText, languageRow, notificationSwitch, darkModeSwitch, languageTitle,
          languageSubtitle, languageRb1, languageRb2, languageRb3, languageGroup, bottomLayout,
          mainLayout, biometricSwitch, password, pinCode, deleteAccount, animationView);
    }
    // Reached only by a break. The resource name of the last ID tried goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, because attach is false. The explicit addView
    // attaches the root only when attachToParent is true, so it is never added twice.
    View root = inflater.inflate(LayoutIds.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the fragment_card_auto_replenish_by_fastex layout, which holds text inputs, a check box, a
 * RecyclerView, a nested loading view and several labels and icons. bind looks up twenty-nine
 * views in a fixed order, casts each to its widget class and passes them with the root to the
 * private constructor. The inflate variants inflate the layout and then call bind. The first id
 * that is not found ends bind with a NullPointerException naming that resource. Many public fields
 * are named differently from the ids and parameters that fill them, so the constructor is where
 * one maps onto the other.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCardAutoReplenishByFastexBinding implements ViewBinding {
  /**
   * The same object as rootLayout, because bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the view with id replenish_container.
   */
  @NonNull
  public final ConstraintLayout accountToTransfer;

  @NonNull
  public final TextInputEditText amountField;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Set from replenish_amount_layout.
   */
  @NonNull
  public final TextInputLayout fastexCardLayout;

  @NonNull
  public final AppCompatCheckBox autoCheckBox;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Set from replenish_subtitle_text.
   */
  @NonNull
  public final AppCompatTextView fastexBalance;

  /**
   * Set from replenish_description_text.
   */
  @NonNull
  public final AppCompatTextView chooseOutputDesc;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Set from replenish_date_layout. The four transferToCard fields up to transferToCardNumber come
   * from the replenish_date_ ids in the order layout, icon, field, label.
   */
  @NonNull
  public final TextInputLayout transferToCardInputLayout;

  @NonNull
  public final AppCompatImageView transferToCardImage;

  /**
   * A nested binding over the view with id loading, built by LoadingViewBinding.bind.
   */
  @NonNull
  public final LoadingViewBinding loading;

  @NonNull
  public final TextInputEditText transferToCardEditText;

  @NonNull
  public final AppCompatTextView transferToCardNumber;

  /**
   * Set from primary_button, the same id the history binding looks up for its own nextButton.
   */
  @NonNull
  public final AppCompatButton nextButton;

  /**
   * transferToCardArrow and transferToCardHint come from replenish_help_icon and
   * replenish_help_text.
   */
  @NonNull
  public final AppCompatImageView transferToCardArrow;

  @NonNull
  public final AppCompatTextView transferToCardHint;

  /**
   * Set from replenish_recycler_view; this class stores it without setting an adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView quickOptions;

  /**
   * Unlike every other field, this one is not looked up by id; it receives the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final AppCompatTextView settingsTitle;

  @NonNull
  public final AppCompatImageView thresholdIcon;

  /**
   * Set from replenish_threshold_field. cardLayout and quickInput below come from
   * replenish_threshold_layout and replenish_threshold_hint.
   */
  @NonNull
  public final TextInputEditText minEditText;

  @NonNull
  public final AppCompatTextView thresholdLabel;

  @NonNull
  public final AppCompatImageView thresholdInfoIcon;

  @NonNull
  public final TextInputLayout cardLayout;

  @NonNull
  public final AppCompatTextView quickInput;

  @NonNull
  public final LinearLayoutCompat compatLayout;

  @NonNull
  public final AppCompatImageView noticeIcon;

  @NonNull
  public final AppCompatTextView noticeText;

  /**
   * Parameters keep the names of the resource ids, and bind supplies them strictly by position.
   * Many share a type, for instance ten are AppCompatTextView, so swapping two arguments in bind
   * would still compile but put views in the wrong fields.
   */
  private FragmentCardAutoReplenishByFastexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextInputEditText amountField,
      @NonNull FSAppBar appBar, @NonNull TextInputLayout amountLayout,
      @NonNull AppCompatCheckBox autoCheckBox, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView footerText, @NonNull TextInputLayout dateLayout,
      @NonNull AppCompatImageView dateIcon, @NonNull LoadingViewBinding loading,
      @NonNull TextInputEditText dateField, @NonNull AppCompatTextView dateLabel,
      @NonNull AppCompatButton saveButton, @NonNull AppCompatImageView helpIcon,
      @NonNull AppCompatTextView helpText, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout settingsLayout,
      @NonNull AppCompatTextView settingsTitle, @NonNull AppCompatImageView thresholdIcon,
      @NonNull TextInputEditText thresholdField, @NonNull AppCompatTextView thresholdLabel,
      @NonNull AppCompatImageView thresholdInfoIcon, @NonNull TextInputLayout thresholdLayout,
      @NonNull AppCompatTextView thresholdHint, @NonNull LinearLayoutCompat compatLayout,
      @NonNull AppCompatImageView noticeIcon, @NonNull AppCompatTextView noticeText) {
    this.rootView = rootView;
    this.accountToTransfer = container;
    this.amountField = amountField;
    this.appBar = appBar;
    this.fastexCardLayout = amountLayout;
    this.autoCheckBox = autoCheckBox;
    this.titleText = titleText;
    this.fastexBalance = subtitleText;
    this.chooseOutputDesc = descriptionText;
    this.footerText = footerText;
    this.transferToCardInputLayout = dateLayout;
    this.transferToCardImage = dateIcon;
    this.loading = loading;
    this.transferToCardEditText = dateField;
    this.transferToCardNumber = dateLabel;
    this.nextButton = saveButton;
    this.transferToCardArrow = helpIcon;
    this.transferToCardHint = helpText;
    this.quickOptions = recyclerView;
    // Receives the second copy of the root passed by bind, so rootLayout and rootView refer to the
    // same view in every binding.
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.settingsTitle = settingsTitle;
    this.thresholdIcon = thresholdIcon;
    this.minEditText = thresholdField;
    this.thresholdLabel = thresholdLabel;
    this.thresholdInfoIcon = thresholdInfoIcon;
    this.cardLayout = thresholdLayout;
    this.quickInput = thresholdHint;
    this.compatLayout = compatLayout;
    this.noticeIcon = noticeIcon;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached; the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentCardAutoReplenishByFastexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardAutoReplenishByFastexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching is wanted; addView then adds the root, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_card_auto_replenish_by_fastex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardAutoReplenishByFastexBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource name.
    int id;
    // id is set before each of the twenty-nine lookups, so after a break it names the view not
    // found. With several views missing, the earliest in this order is the one reported.
    missingId: {
      id = ResourceIds.replenish_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.replenish_amount_field;
      TextInputEditText amountField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.replenish_amount_layout;
      TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.replenish_auto_check_box;
      AppCompatCheckBox autoCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (autoCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.replenish_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.replenish_subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.replenish_description_text;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.replenish_footer_text;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.replenish_date_layout;
      TextInputLayout dateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = ResourceIds.replenish_date_icon;
      AppCompatImageView dateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = ResourceIds.loading;
      // Fetched as a plain View, since it is only handed to LoadingViewBinding.bind below.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingViewBinding binding_loading = LoadingViewBinding.bind(loading);

      id = ResourceIds.replenish_date_field;
      TextInputEditText dateField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      id = ResourceIds.replenish_date_label;
      AppCompatTextView dateLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // Looked up under the id primary_button, not under one with the replenish_ prefix; the
      // constructor stores it in nextButton.
      id = ResourceIds.primary_button;
      AppCompatButton saveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.replenish_help_icon;
      AppCompatImageView helpIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = ResourceIds.replenish_help_text;
      AppCompatTextView helpText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = ResourceIds.replenish_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.replenish_settings_layout;
      ConstraintLayout settingsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = ResourceIds.replenish_settings_title;
      AppCompatTextView settingsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = ResourceIds.replenish_threshold_icon;
      AppCompatImageView thresholdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thresholdIcon == null) {
        break missingId;
      }

      id = ResourceIds.replenish_threshold_field;
      TextInputEditText thresholdField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (thresholdField == null) {
        break missingId;
      }

      id = ResourceIds.replenish_threshold_label;
      AppCompatTextView thresholdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thresholdLabel == null) {
        break missingId;
      }

      id = ResourceIds.replenish_threshold_info_icon;
      AppCompatImageView thresholdInfoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thresholdInfoIcon == null) {
        break missingId;
      }

      id = ResourceIds.replenish_threshold_layout;
      TextInputLayout thresholdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (thresholdLayout == null) {
        break missingId;
      }

      id = ResourceIds.replenish_threshold_hint;
      AppCompatTextView thresholdHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thresholdHint == null) {
        break missingId;
      }

      id = ResourceIds.replenish_compat_layout;
      LinearLayoutCompat compatLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (compatLayout == null) {
        break missingId;
      }

      id = ResourceIds.replenish_notice_icon;
      AppCompatImageView noticeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = ResourceIds.replenish_notice_text;
      AppCompatTextView noticeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // rootView is cast and passed twice, once for the root field and once for rootLayout,
      // because the root has no separate lookup. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentCardAutoReplenishByFastexBinding((ConstraintLayout) rootView, container,
          amountField, appBar, amountLayout, autoCheckBox, titleText, subtitleText, descriptionText,
          footerText, dateLayout, dateIcon, binding_loading, dateField, dateLabel, saveButton,
          helpIcon, helpText, recyclerView, (ConstraintLayout) rootView, settingsLayout,
          settingsTitle, thresholdIcon, thresholdField, thresholdLabel, thresholdInfoIcon,
          thresholdLayout, thresholdHint, compatLayout, noticeIcon, noticeText);
    }
    // Reached only by a break; getResourceName turns the stored int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

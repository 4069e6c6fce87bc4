/*
 * Gives typed access to the views of the fragmentTransferVpos layout. inflate creates the view
 * tree and passes its root to bind. bind finds fifteen child views by resource ID in order, wraps
 * the included loading, payment method and summary views in their own bindings, and then builds
 * the instance. If any ID is missing, bind throws an exception carrying that ID's resource name,
 * so every field of a returned instance is non-null.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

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

public final class FragmentTransferVposBinding implements ViewBinding {
  /**
   * Root of the layout, taken from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextInputEditText cardEditText;

  @NonNull
  public final TextInputLayout cardLayout;

  /**
   * Resolved from ID submitButton.
   */
  @NonNull
  public final AppCompatButton cardSubmitButton;

  /**
   * Resolved from ID titleText and stored through the constructor parameter titleText.
   */
  @NonNull
  public final AppCompatTextView editTextAddress;

  /**
   * Resolved from ID subtitleText and stored through the constructor parameter subtitleText.
   */
  @NonNull
  public final AppCompatTextView etNotes;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Nested binding over the included view with ID loadingView.
   */
  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Nested binding built from the included view with ID selectedPaymentMethod.
   */
  @NonNull
  public final SelectedPaymentMethodBinding selectedCardLayout;

  /**
   * Nested binding built from the included view with ID paymentSummary.
   */
  @NonNull
  public final PaymentSummaryBinding summary;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerView;

  /**
   * Resolved from ID labelText, not from an ID named infoText.
   */
  @NonNull
  public final AppCompatTextView infoText;

  /**
   * Private, so only bind creates instances. Parameter names follow the lookup IDs, and the
   * constructor maps them to fields with other names, such as inputEditText to cardEditText and
   * submitButton to cardSubmitButton.
   */
  private FragmentTransferVposBinding(@NonNull ConstraintLayout rootView,
      @NonNull FSAppBar appBar, @NonNull AppCompatButton cancelButton,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatButton submitButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull ScrollView scrollView,
      @NonNull SelectedPaymentMethodBinding selectedPaymentView,
      @NonNull PaymentSummaryBinding summaryView, @NonNull ConstraintLayout containerLayout,
      @NonNull View dividerView, @NonNull AppCompatTextView infoText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.cardEditText = inputEditText;
    this.cardLayout = inputLayout;
    this.cardSubmitButton = submitButton;
    this.editTextAddress = titleText;
    this.etNotes = subtitleText;
    this.iconImage = iconImage;
    this.loadingLayout = loadingView;
    this.scrollView = scrollView;
    this.selectedCardLayout = selectedPaymentView;
    this.summary = summaryView;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static FragmentTransferVposBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the layout's root, and adds that root to parent
   * only when asked. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentTransferVposBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentTransferVpos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferVposBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID of the missing view.
    int id;
    // Labeled block. A break skips the return and reaches the exception below.
    missingId: {
      id = ResourceIds.appBar;
      // Returns null when no view with this ID exists under rootView. The result takes the
      // declared local type.
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wraps the included view in its own binding before later lookups.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.selectedPaymentMethod;
      View selectedPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaymentView == null) {
        break missingId;
      }
      SelectedPaymentMethodBinding binding_selectedPaymentView = SelectedPaymentMethodBinding.bind(selectedPaymentView);

      id = ResourceIds.paymentSummary;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      PaymentSummaryBinding binding_summaryView = PaymentSummaryBinding.bind(summaryView);

      id = ResourceIds.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      // This view is stored in the infoText field.
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Runs only when all fifteen lookups succeeded. The cast requires a ConstraintLayout root.
      return new FragmentTransferVposBinding((ConstraintLayout) rootView, appBar, cancelButton,
          inputEditText, inputLayout, submitButton, titleText, subtitleText, iconImage,
          binding_loadingView, scrollView, binding_selectedPaymentView, binding_summaryView,
          containerLayout, dividerView, infoText);
    }
    // id is the first missing ID in lookup order; getResourceName turns it into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

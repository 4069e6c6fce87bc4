/*
 * Gives typed access to the views of the fragmentTransferQr layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up nineteen child views by resource ID
 * in a fixed order and wraps three included sub-layouts in their own binding classes. Instances
 * come only from bind, so each one holds only non-null views; if any ID is missing, bind throws
 * with that ID's resource name. getRoot exposes the root ConstraintLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTransferQrBinding implements ViewBinding {
  /**
   * Root of the layout, set from the cast in bind; a root that is not a ConstraintLayout fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FSAppBar appBar;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Nested binding over the included view with ID loadingView; that layout's children are reached
   * through it.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * A plain android.widget.ScrollView, matched by the ID scrollView, so callers get the ScrollView
   * API rather than a nested-scrolling one.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Resolved from ID qrInfoText; noteText below comes from qrNoteText.
   */
  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView noteText;

  /**
   * Nested binding built from the included view with ID selectedPaymentMethod.
   */
  @NonNull
  public final SelectedPaymentMethodBinding selectedPaymentView;

  /**
   * Nested binding built from the included view with ID paymentSummary.
   */
  @NonNull
  public final PaymentSummaryBinding summaryView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Resolved from ID qrLayout.
   */
  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final AppCompatImageView qrImage;

  /**
   * Resolved from ID qrCaptionText.
   */
  @NonNull
  public final AppCompatTextView captionText;

  /**
   * Private, so bind is the only way to create an instance. Every parameter has already been
   * checked for null and is stored in the field of the same name.
   */
  private FragmentTransferQrBinding(@NonNull ConstraintLayout rootView, @NonNull FSAppBar appBar,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatButton submitButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView iconImage,
      @NonNull LoadingViewBinding loadingView, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView noteText,
      @NonNull SelectedPaymentMethodBinding selectedPaymentView,
      @NonNull PaymentSummaryBinding summaryView, @NonNull ConstraintLayout containerLayout,
      @NonNull View dividerView, @NonNull AppCompatTextView labelText,
      @NonNull LinearLayoutCompat linearLayout, @NonNull AppCompatImageView qrImage,
      @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.infoText = infoText;
    this.noteText = noteText;
    this.selectedPaymentView = selectedPaymentView;
    this.summaryView = summaryView;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.labelText = labelText;
    this.linearLayout = linearLayout;
    this.qrImage = qrImage;
    this.captionText = captionText;
  }

  /**
   * Returns the root view that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static FragmentTransferQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the layout's own root, then adds that root to
   * parent only when asked. attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentTransferQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentTransferQr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferQrBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Labeled block. Leaving it by break skips the return and goes to the exception below;
    // finishing it means all nineteen views were found.
    missingId: {
      id = ResourceIds.appBar;
      // Returns null when no view with this ID exists under rootView. The result takes the
      // declared local type, so a view of another class with this ID fails with a
      // ClassCastException.
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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
      // Looked up as a plain View because it is the root of an included layout.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Wraps the included view in its own binding before the remaining lookups run.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.qrInfoText;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.qrNoteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.selectedPaymentMethod;
      View selectedPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaymentView == null) {
        break missingId;
      }
      // Wraps the included payment method view in its own binding type.
      SelectedPaymentMethodBinding binding_selectedPaymentView = SelectedPaymentMethodBinding.bind(selectedPaymentView);

      id = ResourceIds.paymentSummary;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      // Wraps the included summary view in its own binding type.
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
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.qrLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.qrImage;
      AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = ResourceIds.qrCaptionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentTransferQrBinding((ConstraintLayout) rootView, appBar, inputEditText,
          inputLayout, submitButton, titleText, subtitleText, iconImage, binding_loadingView,
          scrollView, infoText, noteText, binding_selectedPaymentView, binding_summaryView,
          containerLayout, dividerView, labelText, linearLayout, qrImage, captionText);
    }
    // id is the first missing ID in lookup order. If both qrImage and qrCaptionText were absent,
    // only qrImage would be reported, because the break happens at its check. getResourceName
    // turns the integer into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the missing view's name instead of returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

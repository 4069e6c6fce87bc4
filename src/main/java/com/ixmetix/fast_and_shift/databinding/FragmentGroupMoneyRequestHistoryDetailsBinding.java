/*
 * Binds the views of the group money request history details layout into one object, with a typed
 * field for each child view, so callers can reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass the new root to bind. bind finds ten required children by
 * id under a ConstraintLayout root and hands them to the private constructor. bind stops at the
 * first child that is absent and throws a NullPointerException naming that id, so a returned
 * instance has every field set. The instance holds no state beyond these references, which never
 * change after construction.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupMoneyRequestHistoryDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind fills it by casting the whole
   * passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Filled from the view with id request_details_amount_text, which the constructor receives as
   * amountText.
   */
  @NonNull
  public final AppCompatTextView requestedAmount;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the view found under request_details_note_text; the field name does not match that id.
   */
  @NonNull
  public final AppCompatTextView attachFile;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Filled from request_details_total_text through the constructor parameter totalText.
   */
  @NonNull
  public final AppCompatTextView totalAmount;

  /**
   * The parameters follow the lookup order in bind, not the field order. Several share the
   * AppCompatTextView type, so two swapped arguments in the call at the end of bind would still
   * compile but bind the wrong views.
   */
  private FragmentGroupMoneyRequestHistoryDetailsBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView headerText, @NonNull FSAppBar appBar,
      @NonNull AppCompatTextView amountText, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView totalText,
      @NonNull AppCompatTextView attachFile, @NonNull RecyclerView historyList) {
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.appBar = appBar;
    this.requestedAmount = amountText;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.dateText = dateText;
    this.totalAmount = totalText;
    this.attachFile = attachFile;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentGroupMoneyRequestHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater
  ) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMoneyRequestHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // false here and done explicitly below, so bind receives the layout root rather than the
    // parent, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_group_money_request_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMoneyRequestHistoryDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported below.
    int id;
    // A break from this labelled block skips the remaining lookups and the return, and lands on
    // the error path after the block.
    missingId: {
      id = ResourceIds.request_details_header_text;
      // findChildViewById searches below rootView and returns null when no view has this id. The
      // cast throws ClassCastException if the view with this id has a different type.
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.request_details_amount_text;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.request_details_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.request_details_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.request_details_status_text;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.request_details_date_text;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.request_details_total_text;
      AppCompatTextView totalText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.request_details_note_text;
      AppCompatTextView attachFile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (attachFile == null) {
        break missingId;
      }

      id = ResourceIds.request_details_history_list;
      RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast needs the layout root itself to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentGroupMoneyRequestHistoryDetailsBinding((ConstraintLayout) rootView,
          headerText, appBar, amountText, progressBar, contentLayout, statusText, dateText,
          totalText, attachFile, historyList);
    }
    // id still holds the value set just before the failed lookup. For example, if headerText and
    // appBar resolve but amountText is null, id is request_details_amount_text, and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

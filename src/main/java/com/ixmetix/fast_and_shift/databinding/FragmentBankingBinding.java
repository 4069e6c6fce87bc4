/*
 * Binds the banking fragment's layout, with seventeen child views, to typed fields. Two of them
 * are included sub-layouts, wrapped through FastexAccountBinding and LoadingViewBinding. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each id in a fixed
 * order and creates the nested bindings as their views appear, then builds the instance. Unlike
 * sibling bindings where the root doubles as a field, here the swipe-refresh layout is a child
 * found by id, and the root is a ConstraintLayout. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

public final class FragmentBankingBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Holds the RecyclerView with id banking_list.
   */
  public final RecyclerView cardRecycler;

  /**
   * Holds the view with id banking_logo_icon.
   */
  public final AppCompatImageView fastexNewBadge;

  /**
   * Holds the view with id banking_send_icon.
   */
  public final AppCompatImageView addFastexBtn;

  /**
   * Holds the view with id banking_history_icon.
   */
  public final AppCompatImageView fastexHistory;

  /**
   * Holds the view with id banking_settings_icon.
   */
  public final AppCompatImageView autofillHistory;

  /**
   * Holds the RecyclerView with id banking_transaction_list.
   */
  public final RecyclerView accountRecycler;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Wrapper that FastexAccountBinding.bind builds over the included view with id fastex_account.
   */
  public final FastexAccountBinding accountCard;

  public final AppCompatTextView balanceText;

  /**
   * Holds the text view with id banking_name_text.
   */
  public final AppCompatTextView attachCardBtn;

  public final AppCompatImageView avatarIcon;

  public final AppCompatTextView dateText;

  /**
   * Wrapper that LoadingViewBinding.bind builds over the view with id loading_view.
   */
  public final LoadingViewBinding loadingLayout;

  /**
   * Holds the text view with id banking_footer_text.
   */
  public final AppCompatTextView attachAccountBtn;

  public final NestedScrollView scrollView;

  /**
   * Found as a child with id banking_refresh_layout, so it is a different object from the root
   * returned by getRoot.
   */
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Parameters arrive in bind's lookup order, and their names do not match the fields. Many
   * neighbours share a type, such as the four image views and the two RecyclerViews, so swapping
   * two arguments in bind would still compile but would put views in the wrong fields.
   */
  private FragmentBankingBinding(ConstraintLayout root, RecyclerView recyclerView,
      AppCompatImageView logoIcon, AppCompatImageView sendIcon, AppCompatImageView historyIcon,
      AppCompatImageView settingsIcon, RecyclerView transactionList, AppCompatTextView titleText,
      AppCompatTextView subtitleText, FastexAccountBinding accountCard,
      AppCompatTextView balanceText, AppCompatTextView nameText, AppCompatImageView avatarIcon,
      AppCompatTextView dateText, LoadingViewBinding loading, AppCompatTextView footerText,
      NestedScrollView scrollView, SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.cardRecycler = recyclerView;
    this.fastexNewBadge = logoIcon;
    this.addFastexBtn = sendIcon;
    this.fastexHistory = historyIcon;
    this.autofillHistory = settingsIcon;
    this.accountRecycler = transactionList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.accountCard = accountCard;
    this.balanceText = balanceText;
    this.attachCardBtn = nameText;
    this.avatarIcon = avatarIcon;
    this.dateText = dateText;
    this.loadingLayout = loading;
    this.attachAccountBtn = footerText;
    this.scrollView = scrollView;
    this.swipeRefresh = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBankingBinding bind(@NonNull View view) {
    int i;
    // A missing view leaves the block with its id in i.
    missingId: {
      i = ResourceIds.banking_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
      if (recyclerView == null) {
        i = ResourceIds.banking_list;
        break missingId;
      }
      i = ResourceIds.banking_logo_icon;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(view, i);
      if (logoIcon == null) {
        i = ResourceIds.banking_logo_icon;
        break missingId;
      }
      i = ResourceIds.banking_send_icon;
      AppCompatImageView sendIcon = ViewBindings.findChildViewById(view, i);
      if (sendIcon == null) {
        i = ResourceIds.banking_send_icon;
        break missingId;
      }
      i = ResourceIds.banking_history_icon;
      AppCompatImageView historyIcon = ViewBindings.findChildViewById(view, i);
      if (historyIcon == null) {
        i = ResourceIds.banking_history_icon;
        break missingId;
      }
      i = ResourceIds.banking_settings_icon;
      AppCompatImageView settingsIcon = ViewBindings.findChildViewById(view, i);
      if (settingsIcon == null) {
        i = ResourceIds.banking_settings_icon;
        break missingId;
      }
      i = ResourceIds.banking_transaction_list;
      RecyclerView transactionList = ViewBindings.findChildViewById(view, i);
      if (transactionList == null) {
        i = ResourceIds.banking_transaction_list;
        break missingId;
      }
      i = ResourceIds.banking_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
      if (titleText == null) {
        i = ResourceIds.banking_title_text;
        break missingId;
      }
      i = ResourceIds.banking_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, i);
      if (subtitleText == null) {
        i = ResourceIds.banking_subtitle_text;
        break missingId;
      }
      i = ResourceIds.fastex_account;
      View accountCard = ViewBindings.findChildViewById(view, i);
      if (accountCard == null) {
        i = ResourceIds.fastex_account;
        break missingId;
      }
      // The account card's binding is built right away; if a later id is missing, it is discarded
      // along with everything else found so far.
      FastexAccountBinding accountCardBinding = FastexAccountBinding.bind(accountCard);
      i = ResourceIds.banking_balance_text;
      AppCompatTextView balanceText = ViewBindings.findChildViewById(view, i);
      if (balanceText == null) {
        i = ResourceIds.banking_balance_text;
        break missingId;
      }
      i = ResourceIds.banking_name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(view, i);
      if (nameText == null) {
        i = ResourceIds.banking_name_text;
        break missingId;
      }
      i = ResourceIds.banking_avatar_icon;
      AppCompatImageView avatarIcon = ViewBindings.findChildViewById(view, i);
      if (avatarIcon == null) {
        i = ResourceIds.banking_avatar_icon;
        break missingId;
      }
      i = ResourceIds.banking_date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(view, i);
      if (dateText == null) {
        i = ResourceIds.banking_date_text;
        break missingId;
      }
      i = ResourceIds.loading_view;
      View loading = ViewBindings.findChildViewById(view, i);
      if (loading == null) {
        i = ResourceIds.loading_view;
        break missingId;
      }
      // The same happens for the loading wrapper: it exists only if every lookup after it also
      // succeeds.
      LoadingViewBinding loadingBinding = LoadingViewBinding.bind(loading);
      i = ResourceIds.banking_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(view, i);
      if (footerText == null) {
        i = ResourceIds.banking_footer_text;
        break missingId;
      }
      i = ResourceIds.banking_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, i);
      if (scrollView == null) {
        i = ResourceIds.banking_scroll_view;
        break missingId;
      }
      i = ResourceIds.banking_refresh_layout;
      // Because the refresh layout is a child, the root cast in the return statement is the only
      // place where the root's type is checked.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, i);
      if (refreshLayout == null) {
        i = ResourceIds.banking_refresh_layout;
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after all seventeen
      // lookups have succeeded.
      return new FragmentBankingBinding((ConstraintLayout) view, recyclerView, logoIcon, sendIcon, historyIcon, settingsIcon, transactionList, titleText, subtitleText, accountCardBinding, balanceText, nameText, avatarIcon, dateText, loadingBinding, footerText, scrollView, refreshLayout);
    }
    // The id left in i is the one that failed; getResourceName gives its full name for the
    // message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBankingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent, if present, only provides layout
    // params.
    View root = inflater.inflate(LayoutIds.fragment_banking, parent, false);
    if (attachToParent) {
      // The root is added before bind, so it stays in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }
}

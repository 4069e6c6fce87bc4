/*
 * Holds typed references to the ConstraintLayout root of the layout LayoutIds.homeBankingTabs and
 * to 27 views inside it, so callers reach each view through a field instead of repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind resolves every
 * child by its ResourceIds constant and passes them, in a fixed order, to the private constructor.
 * All fields are final and set once, so a binding reflects only the tree it was bound to and must
 * be rebuilt for a new tree. A missing child makes bind throw rather than return a partly filled
 * binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBankingTabsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; it is also the view that every lookup
   * in bind searches beneath.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call shows or hides that whole set together.
   */
  @NonNull
  public final Group accountsEmptyComponents;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final RecyclerView accountsRv;

  @NonNull
  public final ConstraintLayout accountsTab;

  @NonNull
  public final ConstraintLayout balanceTab;

  /**
   * Same kind of Group as accountsEmptyComponents, resolved from ResourceIds.homeGroupSecond.
   */
  @NonNull
  public final Group cardsEmptyComponents;

  @NonNull
  public final AppCompatTextView textThird;

  @NonNull
  public final AppCompatTextView textFourth;

  @NonNull
  public final RecyclerView cardsRv;

  @NonNull
  public final ConstraintLayout cardsTab;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatTextView fastexAmdBalance;

  @NonNull
  public final AppCompatTextView textSixth;

  @NonNull
  public final ConstraintLayout fastexBalanceTab;

  @NonNull
  public final AppCompatTextView fastexEmptyText;

  @NonNull
  public final AppCompatTextView fastexFtnBalance;

  @NonNull
  public final AppCompatImageView hiddenBalance;

  @NonNull
  public final AppCompatImageView hiddenFastexBalance;

  @NonNull
  public final AppCompatImageView hiddenWalletXBalance;

  @NonNull
  public final LinearLayoutCompat notFoundData;

  @NonNull
  public final AppCompatImageView plus;

  /**
   * Material TabLayout found by ResourceIds.homeTabLayout; this class adds no tabs or listeners,
   * so callers must configure it.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView walletBalance;

  @NonNull
  public final AppCompatTextView walletXBalance;

  @NonNull
  public final ConstraintLayout walletXBalanceTab;

  @NonNull
  public final AppCompatTextView walletXEmptyText;

  /**
   * Parameter names differ from the field names (group goes to accountsEmptyComponents,
   * recyclerFirst to accountsRv, textFifth to fastexAmdBalance, imageFifth to plus). Only the
   * argument order in bind decides which view lands in which field, so reordering either list
   * silently swaps views of the same type. Because the constructor is private, bind is the only
   * way to build an instance.
   */
  private HomeBankingTabsBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull AppCompatTextView textFirst, @NonNull AppCompatTextView textSecond,
      @NonNull RecyclerView recyclerFirst, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutSecond, @NonNull Group groupSecond,
      @NonNull AppCompatTextView textThird, @NonNull AppCompatTextView textFourth,
      @NonNull RecyclerView recyclerSecond, @NonNull ConstraintLayout layoutThird,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatTextView textFifth,
      @NonNull AppCompatTextView textSixth, @NonNull ConstraintLayout layoutFourth,
      @NonNull AppCompatTextView textSeventh, @NonNull AppCompatTextView textEighth,
      @NonNull AppCompatImageView imageSecond, @NonNull AppCompatImageView imageThird,
      @NonNull AppCompatImageView imageFourth, @NonNull LinearLayoutCompat linearLayout,
      @NonNull AppCompatImageView imageFifth, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView textNinth, @NonNull AppCompatTextView textTenth,
      @NonNull ConstraintLayout layoutFifth, @NonNull AppCompatTextView textEleventh) {
    this.rootView = rootView;
    this.accountsEmptyComponents = group;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.accountsRv = recyclerFirst;
    this.accountsTab = layoutFirst;
    this.balanceTab = layoutSecond;
    this.cardsEmptyComponents = groupSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.cardsRv = recyclerSecond;
    this.cardsTab = layoutThird;
    this.imageFirst = imageFirst;
    this.fastexAmdBalance = textFifth;
    this.textSixth = textSixth;
    this.fastexBalanceTab = layoutFourth;
    this.fastexEmptyText = textSeventh;
    this.fastexFtnBalance = textEighth;
    this.hiddenBalance = imageSecond;
    this.hiddenFastexBalance = imageThird;
    this.hiddenWalletXBalance = imageFourth;
    this.notFoundData = linearLayout;
    this.plus = imageFifth;
    this.tabLayout = tabLayout;
    this.walletBalance = textNinth;
    this.walletXBalance = textTenth;
    this.walletXBalanceTab = layoutFifth;
    this.walletXEmptyText = textEleventh;
  }

  /**
   * Returns the root given to bind, already cast to ConstraintLayout, which meets the ViewBinding
   * contract with a narrower return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBankingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and the caller
    // must attach it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBankingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating against parent with false lets the inflater build
    // LayoutParams from parent, while the addView below does any attaching, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(LayoutIds.homeBankingTabs, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBankingTabsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the constant of the lookup
    // that failed; each step assigns it before searching.
    int id;
    // Labeled block with a single exit: any null lookup breaks to the error path below. Lookups
    // run top to bottom and stop at the first missing view. If both homeGroup and homeTabLayout
    // were absent, the exception would name only homeGroup.
    missingId: {
      id = ResourceIds.homeGroup;
      // findChildViewById searches the views under rootView and returns null instead of throwing
      // when no view matches, which the check below turns into a break.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.homeTextFirst;
      AppCompatTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.homeTextSecond;
      AppCompatTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.homeRecyclerFirst;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = ResourceIds.homeLayoutFirst;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ResourceIds.homeLayoutSecond;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.homeGroupSecond;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = ResourceIds.homeTextThird;
      AppCompatTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ResourceIds.homeTextFourth;
      AppCompatTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ResourceIds.homeRecyclerSecond;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = ResourceIds.homeLayoutThird;
      ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = ResourceIds.homeImageFirst;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.homeTextFifth;
      AppCompatTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = ResourceIds.homeTextSixth;
      AppCompatTextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = ResourceIds.homeLayoutFourth;
      ConstraintLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = ResourceIds.homeTextSeventh;
      AppCompatTextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = ResourceIds.homeTextEighth;
      AppCompatTextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = ResourceIds.homeImageSecond;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.homeImageThird;
      AppCompatImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ResourceIds.homeImageFourth;
      AppCompatImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = ResourceIds.homeLinearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.homeImageFifth;
      AppCompatImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = ResourceIds.homeTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.homeTextNinth;
      AppCompatTextView textNinth = ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = ResourceIds.homeTextTenth;
      AppCompatTextView textTenth = ViewBindings.findChildViewById(rootView, id);
      if (textTenth == null) {
        break missingId;
      }

      id = ResourceIds.homeLayoutFifth;
      ConstraintLayout layoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = ResourceIds.homeTextEleventh;
      AppCompatTextView textEleventh = ViewBindings.findChildViewById(rootView, id);
      if (textEleventh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, after all 27 lookups have already succeeded.
      return new HomeBankingTabsBinding((ConstraintLayout) rootView, group, textFirst, textSecond,
          recyclerFirst, layoutFirst, layoutSecond, groupSecond, textThird, textFourth,
          recyclerSecond, layoutThird, imageFirst, textFifth, textSixth, layoutFourth, textSeventh,
          textEighth, imageSecond, imageThird, imageFourth, linearLayout, imageFifth, tabLayout,
          textNinth, textTenth, layoutFifth, textEleventh);
    }
    // Turns the failing int into its full resource name (package:type/entry) for the message.
    // getResourceName throws Resources.NotFoundException instead if the resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case surfaces as a NullPointerException whose message is the fixed prefix
    // joined by concat to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

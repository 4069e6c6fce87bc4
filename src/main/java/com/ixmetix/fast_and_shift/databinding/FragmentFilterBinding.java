/*
 * Gives typed access to the thirty-two required views of the fragmentFilter layout. These are two
 * buttons, text views, dividers, three LinearLayout blocks, three RadioGroups and thirteen radio
 * buttons. Both inflate overloads build the tree and pass its root to bind. bind resolves every
 * child by id in a fixed order, then passes the results positionally to the private constructor,
 * which stores them in final fields. Many field names differ from the ids they come from, so the
 * constructor's argument order is the only link between an id and a field. Binding stops at the
 * first missing view, with an exception that names its id.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Set from bind's argument through a cast, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatButton btnClearFilter;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Filled from the view with id subtitleView.
   */
  @NonNull
  public final AppCompatTextView startDateText;

  /**
   * Filled from the view with id divider.
   */
  @NonNull
  public final View walletXUnderline;

  @NonNull
  public final AppCompatTextView headerView;

  /**
   * paymentMethodLayout and paymentMethodRadioGroup are filled from the ids firstBlock and
   * firstGroup.
   */
  @NonNull
  public final LinearLayout paymentMethodLayout;

  @NonNull
  public final RadioGroup paymentMethodRadioGroup;

  /**
   * The thirteen radio button fields are filled from optionOne through optionThirteen in
   * declaration order. WalletX takes optionOne, Balance optionTwo, PaymentAll optionThree, Card
   * optionFour and Account optionFive. Completed takes optionSix, StatusAll optionSeven, Failed
   * optionEight, Pending optionNine and Unknown optionTen. TypeAll takes optionEleven, Out
   * optionTwelve and In optionThirteen.
   */
  @NonNull
  public final AppCompatRadioButton radioButtonWalletX;

  @NonNull
  public final AppCompatRadioButton radioButtonBalance;

  @NonNull
  public final AppCompatRadioButton radioButtonPaymentAll;

  @NonNull
  public final AppCompatRadioButton radioButtonCard;

  @NonNull
  public final AppCompatRadioButton radioButtonAccount;

  @NonNull
  public final AppCompatRadioButton radioButtonCompleted;

  @NonNull
  public final AppCompatRadioButton radioButtonStatusAll;

  @NonNull
  public final AppCompatRadioButton radioButtonFailed;

  @NonNull
  public final AppCompatRadioButton radioButtonPending;

  @NonNull
  public final AppCompatRadioButton radioButtonUnknown;

  @NonNull
  public final AppCompatRadioButton radioButtonTypeAll;

  @NonNull
  public final AppCompatRadioButton radioButtonOut;

  @NonNull
  public final AppCompatRadioButton radioButtonIn;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView labelView;

  /**
   * Filled from the view with id optionGroup, the same id name the ATM filter binding stores as
   * optionGroup.
   */
  @NonNull
  public final RadioGroup transactionStatusRadioGroup;

  /**
   * sectionView is filled from id hintView and thirdLabelView from id summaryView.
   */
  @NonNull
  public final AppCompatTextView sectionView;

  @NonNull
  public final AppCompatTextView thirdLabelView;

  /**
   * Filled from the view with id thirdGroup.
   */
  @NonNull
  public final RadioGroup transactionTypeRadioGroup;

  /**
   * Filled from the view with id actionView.
   */
  @NonNull
  public final AppCompatTextView fourthLabelView;

  /**
   * transactionStatusLayout and transactionTypeLayout are filled from the ids secondBlock and
   * thirdBlock.
   */
  @NonNull
  public final LinearLayout transactionStatusLayout;

  @NonNull
  public final LinearLayout transactionTypeLayout;

  /**
   * Filled from the view with id footerView.
   */
  @NonNull
  public final AppCompatTextView endDateText;

  @NonNull
  public final View footerDivider;

  /**
   * Takes thirty-two views after the root, many of the same type. Thirteen are
   * AppCompatRadioButton, so swapping two of them in the call at the end of bind would still
   * compile but store the wrong view in each field. The call and this parameter list must keep the
   * same order.
   */
  private FragmentFilterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull View divider, @NonNull AppCompatTextView headerView,
      @NonNull LinearLayout firstBlock, @NonNull RadioGroup firstGroup,
      @NonNull AppCompatRadioButton radioOne, @NonNull AppCompatRadioButton radioTwo,
      @NonNull AppCompatRadioButton radioThree, @NonNull AppCompatRadioButton radioFour,
      @NonNull AppCompatRadioButton radioFive, @NonNull AppCompatRadioButton radioSix,
      @NonNull AppCompatRadioButton radioSeven, @NonNull AppCompatRadioButton radioEight,
      @NonNull AppCompatRadioButton radioNine, @NonNull AppCompatRadioButton radioTen,
      @NonNull AppCompatRadioButton radioEleven, @NonNull AppCompatRadioButton radioTwelve,
      @NonNull AppCompatRadioButton radioThirteen, @NonNull ScrollView scrollContainer,
      @NonNull AppCompatTextView labelView, @NonNull RadioGroup secondGroup,
      @NonNull AppCompatTextView sectionView, @NonNull AppCompatTextView thirdLabelView,
      @NonNull RadioGroup thirdGroup, @NonNull AppCompatTextView fourthLabelView,
      @NonNull LinearLayout secondBlock, @NonNull LinearLayout thirdBlock,
      @NonNull AppCompatTextView footerView, @NonNull View footerDivider) {
    // Each assignment pairs a parameter named after its id with a field named differently. Change
    // the pairing here and a caller reading that field gets another view.
    this.rootView = rootView;
    this.btnFilter = primaryButton;
    this.btnClearFilter = secondaryButton;
    this.titleView = titleView;
    this.startDateText = subtitleView;
    this.walletXUnderline = divider;
    this.headerView = headerView;
    this.paymentMethodLayout = firstBlock;
    this.paymentMethodRadioGroup = firstGroup;
    this.radioButtonWalletX = radioOne;
    this.radioButtonBalance = radioTwo;
    this.radioButtonPaymentAll = radioThree;
    this.radioButtonCard = radioFour;
    this.radioButtonAccount = radioFive;
    this.radioButtonCompleted = radioSix;
    this.radioButtonStatusAll = radioSeven;
    this.radioButtonFailed = radioEight;
    this.radioButtonPending = radioNine;
    this.radioButtonUnknown = radioTen;
    this.radioButtonTypeAll = radioEleven;
    this.radioButtonOut = radioTwelve;
    this.radioButtonIn = radioThirteen;
    this.scrollContainer = scrollContainer;
    this.labelView = labelView;
    this.transactionStatusRadioGroup = secondGroup;
    this.sectionView = sectionView;
    this.thirdLabelView = thirdLabelView;
    this.transactionTypeRadioGroup = thirdGroup;
    this.fourthLabelView = fourthLabelView;
    this.transactionStatusLayout = secondBlock;
    this.transactionTypeLayout = thirdBlock;
    this.endDateText = footerView;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentFilter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so on a missing view the root is already in parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. Lookups run in constructor order, and the first absent id decides the message. For
    // example, if both optionTwelve and footerView are missing, the message names optionTwelve.
    missingId: {
      id = ResourceIds.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.headerView;
      AppCompatTextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIds.firstBlock;
      LinearLayout firstBlock = ViewBindings.findChildViewById(rootView, id);
      if (firstBlock == null) {
        break missingId;
      }

      id = ResourceIds.firstGroup;
      RadioGroup firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = ResourceIds.optionOne;
      AppCompatRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.optionTwo;
      AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ResourceIds.optionThree;
      AppCompatRadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = ResourceIds.optionFour;
      AppCompatRadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = ResourceIds.optionFive;
      AppCompatRadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = ResourceIds.optionSix;
      AppCompatRadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
      if (radioSix == null) {
        break missingId;
      }

      id = ResourceIds.optionSeven;
      AppCompatRadioButton radioSeven = ViewBindings.findChildViewById(rootView, id);
      if (radioSeven == null) {
        break missingId;
      }

      id = ResourceIds.optionEight;
      AppCompatRadioButton radioEight = ViewBindings.findChildViewById(rootView, id);
      if (radioEight == null) {
        break missingId;
      }

      id = ResourceIds.optionNine;
      AppCompatRadioButton radioNine = ViewBindings.findChildViewById(rootView, id);
      if (radioNine == null) {
        break missingId;
      }

      id = ResourceIds.optionTen;
      AppCompatRadioButton radioTen = ViewBindings.findChildViewById(rootView, id);
      if (radioTen == null) {
        break missingId;
      }

      id = ResourceIds.optionEleven;
      AppCompatRadioButton radioEleven = ViewBindings.findChildViewById(rootView, id);
      if (radioEleven == null) {
        break missingId;
      }

      id = ResourceIds.optionTwelve;
      AppCompatRadioButton radioTwelve = ViewBindings.findChildViewById(rootView, id);
      if (radioTwelve == null) {
        break missingId;
      }

      id = ResourceIds.optionThirteen;
      AppCompatRadioButton radioThirteen = ViewBindings.findChildViewById(rootView, id);
      if (radioThirteen == null) {
        break missingId;
      }

      id = ResourceIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.optionGroup;
      RadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = ResourceIds.hintView;
      AppCompatTextView sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      id = ResourceIds.summaryView;
      AppCompatTextView thirdLabelView = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabelView == null) {
        break missingId;
      }

      id = ResourceIds.thirdGroup;
      RadioGroup thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = ResourceIds.actionView;
      AppCompatTextView fourthLabelView = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabelView == null) {
        break missingId;
      }

      id = ResourceIds.secondBlock;
      LinearLayout secondBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondBlock == null) {
        break missingId;
      }

      id = ResourceIds.thirdBlock;
      LinearLayout thirdBlock = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlock == null) {
        break missingId;
      }

      id = ResourceIds.footerView;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ResourceIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The FrameLayout cast is the last
      // point where binding can fail.
      return new FragmentFilterBinding((FrameLayout) rootView, primaryButton, secondaryButton,
          titleView, subtitleView, divider, headerView, firstBlock, firstGroup, radioOne, radioTwo,
          radioThree, radioFour, radioFive, radioSix, radioSeven, radioEight, radioNine, radioTen,
          radioEleven, radioTwelve, radioThirteen, scrollContainer, labelView, secondGroup,
          sectionView, thirdLabelView, thirdGroup, fourthLabelView, secondBlock, thirdBlock,
          footerView, footerDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the fragment_split_bill layout: amount and name inputs, an app bar, tabs, a
 * switch, two lists, icons, texts and the loading include. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up 24 children by id, then casts the root to
 * ConstraintLayout and builds the object through the private constructor. Many fields are named
 * differently from the ids they are bound from. The constructor's argument order also differs from
 * both the field order and the lookup order, so a maintainer must line up all three by hand.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSplitBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText amountInput;

  /**
   * Found under the submitButton id.
   */
  @NonNull
  public final AppCompatButton splitButton;

  /**
   * Found under the formLayout id.
   */
  @NonNull
  public final ConstraintLayout phoneInputLayout;

  @NonNull
  public final AppCompatImageView fromContactsButton;

  /**
   * Found under the iconThree id.
   */
  @NonNull
  public final AppCompatImageView editGroup;

  /**
   * Found under the iconTwo id.
   */
  @NonNull
  public final AppCompatImageView yourEdit;

  /**
   * Found under the footerLayout id.
   */
  @NonNull
  public final ConstraintLayout groupLayout;

  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * Found under the noteInput id.
   */
  @NonNull
  public final AppCompatEditText contactEditeText;

  @NonNull
  public final ConstraintLayout switchLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  /**
   * Found under the amountText id.
   */
  @NonNull
  public final AppCompatTextView yourAmount;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Found under the labelOne id.
   */
  @NonNull
  public final AppCompatTextView newGroup;

  @NonNull
  public final AppCompatTextView labelThree;

  /**
   * Found under the labelTwo id.
   */
  @NonNull
  public final AppCompatTextView createFirstGroup;

  @NonNull
  public final AppCompatTextView shareText;

  /**
   * Found under the totalLabel id.
   */
  @NonNull
  public final AppCompatTextView totalText;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Found under the itemList id.
   */
  @NonNull
  public final RecyclerView groupRv;

  @NonNull
  public final RecyclerView summaryList;

  @NonNull
  public final SwitchMaterial splitSwitch;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Takes 25 positional arguments, the root plus 24 views. Seven are AppCompatTextView, three
   * AppCompatImageView and three ConstraintLayout. appBar comes fourteenth here but is assigned
   * after totalText, so the field list cannot be read off the parameter list. When a view is
   * added, the signature and the call in bind must keep the same order. A swap between same-typed
   * arguments compiles and silently misroutes views.
   */
  private FragmentSplitBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText amountInput, @NonNull AppCompatButton submitButton,
      @NonNull ConstraintLayout phoneInputLayout, @NonNull AppCompatImageView fromContactsButton,
      @NonNull AppCompatImageView editGroup, @NonNull AppCompatImageView yourEdit,
      @NonNull ConstraintLayout groupLayout, @NonNull LoadingViewBinding loadingView,
      @NonNull AppCompatEditText noteInput, @NonNull ConstraintLayout switchLayout,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull FSAppBar appBar, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView newGroup,
      @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView createFirstGroup,
      @NonNull AppCompatTextView shareText, @NonNull AppCompatTextView totalText,
      @NonNull RecyclerView itemList, @NonNull RecyclerView summaryList,
      @NonNull SwitchMaterial splitSwitch, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.splitButton = submitButton;
    this.phoneInputLayout = phoneInputLayout;
    this.fromContactsButton = fromContactsButton;
    this.editGroup = editGroup;
    this.yourEdit = yourEdit;
    this.groupLayout = groupLayout;
    this.loadingView = loadingView;
    this.contactEditeText = noteInput;
    this.switchLayout = switchLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.yourAmount = amountText;
    this.hintText = hintText;
    this.newGroup = newGroup;
    this.labelThree = labelThree;
    this.createFirstGroup = createFirstGroup;
    this.shareText = shareText;
    this.totalText = totalText;
    this.appBar = appBar;
    this.groupRv = itemList;
    this.summaryList = summaryList;
    this.splitSwitch = splitSwitch;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters; attaching is done separately.
    View root = inflater.inflate(LayoutIds.fragment_split_bill, parent, false);
    // addView runs only when attachToParent is true, after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the 24 lookups in a fixed order from amountInput to shareText and stops at the first
   * miss. For example, if the first nine succeed but itemList is absent, id holds
   * ResourceIds.itemList at the break. The message then names that id, and iconImage and the rest
   * are never searched.
   */
  @NonNull
  public static FragmentSplitBillBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each success returns from inside this block, so falling out of it always means a lookup
    // returned null.
    missingId: {
      id = ResourceIds.amountInput;
      AppCompatEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.noteInput;
      AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ResourceIds.labelOne;
      AppCompatTextView newGroup = ViewBindings.findChildViewById(rootView, id);
      if (newGroup == null) {
        break missingId;
      }

      id = ResourceIds.labelTwo;
      AppCompatTextView createFirstGroup = ViewBindings.findChildViewById(rootView, id);
      if (createFirstGroup == null) {
        break missingId;
      }

      id = ResourceIds.labelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.formLayout;
      ConstraintLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The fromContactsButton field is bound from the iconImage id, not from an id named after the field.
      id = ResourceIds.iconImage;
      AppCompatImageView fromContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (fromContactsButton == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading include is found as a plain View first, then wrapped by
      // LoadingViewBinding.bind.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = ResourceIds.iconTwo;
      AppCompatImageView yourEdit = ViewBindings.findChildViewById(rootView, id);
      if (yourEdit == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = ResourceIds.summaryList;
      RecyclerView summaryList = ViewBindings.findChildViewById(rootView, id);
      if (summaryList == null) {
        break missingId;
      }

      id = ResourceIds.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.totalLabel;
      AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.switchLayout;
      ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = ResourceIds.splitSwitch;
      SwitchMaterial splitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (splitSwitch == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.iconThree;
      AppCompatImageView editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = ResourceIds.amountText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.shareText;
      AppCompatTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above. The root is cast, so
      // it must be a ConstraintLayout.
      return new FragmentSplitBillBinding((ConstraintLayout) rootView, amountInput, submitButton,
          phoneInputLayout, fromContactsButton, editGroup, yourEdit, groupLayout, binding_loadingView, noteInput,
          switchLayout, nameInput, nameLayout, appBar, amountText, hintText, newGroup, labelThree,
          createFirstGroup, shareText, totalText, itemList, summaryList, splitSwitch, tabLayout);
    }
    // Converts the failing id to its resource name and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the twenty-four child views of the layout
 * LayoutIds.fragmentGroupMoneyRequestCreateId under a ConstraintLayout root. bind resolves them
 * one by one in a fixed order, from typeLayoutId through bottomLayoutId, and throws
 * NullPointerException naming the first id whose lookup returns null. No include bindings are
 * nested here, so every failure is reported by this class. inflate creates the tree detached,
 * optionally adds it to the parent, and passes it to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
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

public final class FragmentGroupMoneyRequestCreateBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout root;

   @NonNull
   public final LinearLayoutCompat typeLayout;

   /**
    * Holds the LinearLayoutCompat found under amountLayoutId; the amountLayout field instead holds
    * the view under noteInputLayoutId.
    */
   @NonNull
   public final LinearLayoutCompat amountContainer;

   /**
    * Holds the edit text found under amountInputId.
    */
   @NonNull
   public final AppCompatEditText amountInput;

   /**
    * Holds the Material text field found under noteInputId.
    */
   @NonNull
   public final TextInputEditText amountEditText;

   /**
    * Holds the TextInputLayout found under noteInputLayoutId.
    */
   @NonNull
   public final TextInputLayout amountLayout;

   @NonNull
   public final FSAppBar appBar;

   /**
    * Holds the image found under iconImageId.
    */
   @NonNull
   public final AppCompatImageView groupIcon;

   /**
    * Holds the ConstraintLayout found under recipientLayoutId.
    */
   @NonNull
   public final ConstraintLayout groupLayout;

   @NonNull
   public final AppCompatTextView recipientText;

   /**
    * The three radio buttons are looked up on their own ids, separately from modeGroup; bind does
    * not check that they sit inside it.
    */
   @NonNull
   public final AppCompatRadioButton equalRadio;

   @NonNull
   public final AppCompatRadioButton customRadio;

   @NonNull
   public final AppCompatRadioButton manualRadio;

   /**
    * Holds the image found under clearImageId.
    */
   @NonNull
   public final AppCompatImageView deleteButton;

   /**
    * Holds the edit text found under descriptionInputId.
    */
   @NonNull
   public final AppCompatEditText contactEditeText;

   /**
    * Holds the image found under addImageId.
    */
   @NonNull
   public final AppCompatImageView fromContactsButton;

   @NonNull
   public final RecyclerView memberList;

   @NonNull
   public final AppCompatTextView totalText;

   /**
    * Typed as plain View, so whatever view carries dividerId is accepted.
    */
   @NonNull
   public final View divider;

   /**
    * Holds the LinearLayoutCompat found under footerLayoutId.
    */
   @NonNull
   public final LinearLayoutCompat attacheFile;

   @NonNull
   public final AppCompatTextView footerText;

   /**
    * Holds the image found under footerImageId.
    */
   @NonNull
   public final AppCompatImageView capturePhoto;

   /**
    * Holds the RadioGroup found under modeGroupId.
    */
   @NonNull
   public final RadioGroup modeGroup;

   /**
    * Holds the button found under submitButtonId.
    */
   @NonNull
   public final AppCompatButton requestButton;

   @NonNull
   public final LinearLayoutCompat bottomLayout;

   /**
    * Parameter order must match the argument order of the single call in bind; several parameter
    * names differ from the fields they fill, for example submitButton becomes requestButton.
    */
   private FragmentGroupMoneyRequestCreateBinding(@NonNull ConstraintLayout root,
       @NonNull LinearLayoutCompat typeLayout, @NonNull LinearLayoutCompat amountContainer,
       @NonNull AppCompatEditText amountInput, @NonNull TextInputEditText amountEditText,
       @NonNull TextInputLayout amountLayout, @NonNull FSAppBar appBar,
       @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout recipientLayout,
       @NonNull AppCompatTextView recipientText, @NonNull AppCompatRadioButton equalRadio,
       @NonNull AppCompatRadioButton customRadio, @NonNull AppCompatRadioButton manualRadio,
       @NonNull AppCompatImageView deleteButton, @NonNull AppCompatEditText contactEditeText,
       @NonNull AppCompatImageView fromContactsButton, @NonNull RecyclerView memberList,
       @NonNull AppCompatTextView totalText, @NonNull View divider,
       @NonNull LinearLayoutCompat attacheFile, @NonNull AppCompatTextView footerText,
       @NonNull AppCompatImageView capturePhoto, @NonNull RadioGroup modeGroup,
       @NonNull AppCompatButton submitButton, @NonNull LinearLayoutCompat bottomLayout) {
     this.root = root;
     this.typeLayout = typeLayout;
     this.amountContainer = amountContainer;
     this.amountInput = amountInput;
     this.amountEditText = amountEditText;
     this.amountLayout = amountLayout;
     this.appBar = appBar;
     this.groupIcon = iconImage;
     this.groupLayout = recipientLayout;
     this.recipientText = recipientText;
     this.equalRadio = equalRadio;
     this.customRadio = customRadio;
     this.manualRadio = manualRadio;
     this.deleteButton = deleteButton;
     this.contactEditeText = contactEditeText;
     this.fromContactsButton = fromContactsButton;
     this.memberList = memberList;
     this.totalText = totalText;
     this.divider = divider;
     this.attacheFile = attacheFile;
     this.footerText = footerText;
     this.capturePhoto = capturePhoto;
     this.modeGroup = modeGroup;
     this.requestButton = submitButton;
     this.bottomLayout = bottomLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentGroupMoneyRequestCreateBinding bind(@NonNull View rootView) {
     // Kept outside the labeled block so that after a break it still holds the id that failed, for
     // use in the message.
     int id;
     missingId: {
       id = ResourceIds.typeLayoutId;
       LinearLayoutCompat typeLayout = ViewBindings.findChildViewById(rootView, id);
       if (typeLayout == null) {
         break missingId;
       }

       // amountLayoutId fills amountContainer, not amountLayout; changing either id moves the
       // lookup to a different field.
       id = ResourceIds.amountLayoutId;
       LinearLayoutCompat amountContainer = ViewBindings.findChildViewById(rootView, id);
       if (amountContainer == null) {
         break missingId;
       }

       id = ResourceIds.amountInputId;
       AppCompatEditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ResourceIds.noteInputId;
       // The variable named amountEditText is filled from noteInputId, so edits here must follow
       // the ids rather than the local names.
       TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
       if (amountEditText == null) {
         break missingId;
       }

       id = ResourceIds.noteInputLayoutId;
       TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
       // amountEditText is looked up before its TextInputLayout, so a missing wrapper is reported only
       // after the inner field was found.
       if (amountLayout == null) {
         break missingId;
       }

       id = ResourceIds.appBarId;
       FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.iconImageId;
       AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
       if (iconImage == null) {
         break missingId;
       }

       id = ResourceIds.recipientLayoutId;
       ConstraintLayout recipientLayout = ViewBindings.findChildViewById(rootView, id);
       if (recipientLayout == null) {
         break missingId;
       }

       id = ResourceIds.recipientTextId;
       AppCompatTextView recipientText = ViewBindings.findChildViewById(rootView, id);
       if (recipientText == null) {
         break missingId;
       }

       id = ResourceIds.equalRadioId;
       AppCompatRadioButton equalRadio = ViewBindings.findChildViewById(rootView, id);
       if (equalRadio == null) {
         break missingId;
       }

       id = ResourceIds.customRadioId;
       AppCompatRadioButton customRadio = ViewBindings.findChildViewById(rootView, id);
       if (customRadio == null) {
         break missingId;
       }

       id = ResourceIds.manualRadioId;
       AppCompatRadioButton manualRadio = ViewBindings.findChildViewById(rootView, id);
       if (manualRadio == null) {
         break missingId;
       }

       id = ResourceIds.clearImageId;
       AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
       if (deleteButton == null) {
         break missingId;
       }

       id = ResourceIds.descriptionInputId;
       AppCompatEditText contactEditeText = ViewBindings.findChildViewById(rootView, id);
       if (contactEditeText == null) {
         break missingId;
       }

       id = ResourceIds.addImageId;
       AppCompatImageView fromContactsButton = ViewBindings.findChildViewById(rootView, id);
       if (fromContactsButton == null) {
         break missingId;
       }

       id = ResourceIds.memberListId;
       RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
       if (memberList == null) {
         break missingId;
       }

       id = ResourceIds.totalTextId;
       AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
       if (totalText == null) {
         break missingId;
       }

       id = ResourceIds.dividerId;
       View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       id = ResourceIds.footerLayoutId;
       LinearLayoutCompat attacheFile = ViewBindings.findChildViewById(rootView, id);
       if (attacheFile == null) {
         break missingId;
       }

       id = ResourceIds.footerTextId;
       AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
       if (footerText == null) {
         break missingId;
       }

       id = ResourceIds.footerImageId;
       AppCompatImageView capturePhoto = ViewBindings.findChildViewById(rootView, id);
       if (capturePhoto == null) {
         break missingId;
       }

       // modeGroup is checked only after all three radio buttons, so a missing radio button is
       // reported even when the group is also missing.
       id = ResourceIds.modeGroupId;
       RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
       if (modeGroup == null) {
         break missingId;
       }

       id = ResourceIds.submitButtonId;
       AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       id = ResourceIds.bottomLayoutId;
       LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
       if (bottomLayout == null) {
         break missingId;
       }

       // All twenty-four lookups have succeeded by this point; the root must be a ConstraintLayout
       // or the cast throws ClassCastException.
       return new FragmentGroupMoneyRequestCreateBinding((ConstraintLayout) rootView,
           typeLayout, amountContainer, amountInput, amountEditText, amountLayout, appBar, iconImage,
           recipientLayout, recipientText, equalRadio, customRadio, manualRadio, deleteButton,
           contactEditeText, fromContactsButton, memberList, totalText, divider, attacheFile, footerText,
           capturePhoto, modeGroup, submitButton, bottomLayout);
     }
     // Example: if every view through modeGroupId is present but submitButtonId is absent, id
     // equals ResourceIds.submitButtonId and getResourceName supplies its package:type/entry name
     // for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentGroupMoneyRequestCreateBinding inflate(@NonNull LayoutInflater inflater) {
     // Passing no parent means the root gets no layout params from a container.
     return inflate(inflater, null, false);
   }

   public static FragmentGroupMoneyRequestCreateBinding inflate(
       LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
     // attach false returns the layout root that bind expects rather than the parent; a true
     // attachToParent requires a non-null parent for addView.
     View root = inflater.inflate(LayoutIds.fragmentGroupMoneyRequestCreateId, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}

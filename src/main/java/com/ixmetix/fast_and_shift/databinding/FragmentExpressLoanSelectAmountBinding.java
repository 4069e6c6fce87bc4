/*
 * Keeps typed references to the views of the express-loan amount layout. Either inflate overload
 * builds the layout view and passes it to bind, which looks up eight required children by resource
 * ID, casts the root to ConstraintLayout and hands them all to the private constructor. A
 * binding's fields are final once built, and bind throws rather than return a binding with a
 * missing child.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.chip.ChipGroup;

public final class FragmentExpressLoanSelectAmountBinding implements ViewBinding {
	/**
	 * Holds the button found under actionButtonId, which the constructor receives as
	 * continueButton; helperText likewise comes from bottomLabelId.
	 */
	@NonNull public final AppCompatButton	nextBtn;
	@NonNull public final FSAppBar	appBar;
	
	/**
	 * Private, so outside code reaches the root view only through getRoot.
	 */
	@NonNull private final ConstraintLayout	rootView;
	@NonNull public final AppCompatTextView	helperText;
	@NonNull public final AppCompatTextView	amountText;
	@NonNull public final ChipGroup	chipGroup;
	@NonNull public final AppCompatTextView	titleText;
	@NonNull public final AppCompatTextView	labelText;
	@NonNull public final AppCompatImageView	iconImage;
	
	/**
	 * Reached only from bind, and bind must pass arguments in this order: several parameters share
	 * the AppCompatTextView type, so a swapped argument would still compile but store the wrong
	 * view in a field.
	 */
	private FragmentExpressLoanSelectAmountBinding(	@NonNull final ConstraintLayout rootView,
	@NonNull final AppCompatTextView titleText,
	@NonNull final FSAppBar appBar,
	@NonNull final ChipGroup chipGroup,
	@NonNull final AppCompatTextView amountText,
	@NonNull final AppCompatImageView iconImage,
	@NonNull final AppCompatTextView labelText,
	@NonNull final AppCompatButton continueButton,
	@NonNull final AppCompatTextView helperText) {
		this.rootView = rootView;
		this.nextBtn = continueButton;
		this.appBar = appBar;
		this.helperText = helperText;
		this.amountText = amountText;
		this.chipGroup = chipGroup;
		this.titleText = titleText;
		this.labelText = labelText;
		this.iconImage = iconImage;
	}
	
	
	@Override
	@NonNull public ConstraintLayout getRoot() {
			return rootView;
		}
	
	@NonNull
	public static FragmentExpressLoanSelectAmountBinding inflate(@NonNull final LayoutInflater inflater) {
			// Inflates with no parent, so the root is neither attached nor given parent-derived
			// layout params.
			return FragmentExpressLoanSelectAmountBinding.inflate(inflater, null, false);
		}
	
	public static FragmentExpressLoanSelectAmountBinding inflate(@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent, final boolean attachToParent) {
			// With parent given but attach false, the inflater can build layout params from parent
			// and still return the inflated root; with attach true it would return parent, and
			// bind would search the wrong view.
			final View inflated = inflater.inflate(com.ixmetix.fast_and_shift.LayoutIds.fragmentExpressLoanSelectAmount, parent, false);
			// A true flag needs a non-null parent, because addView is called on it.
			if (attachToParent) {
			parent.addView(inflated);
		}
			return FragmentExpressLoanSelectAmountBinding.bind(inflated);
		}
	
	@NonNull
	public static FragmentExpressLoanSelectAmountBinding bind(@NonNull View view) {
		// Set before each lookup, so after a break it still holds the ID that was not found.
		int id;
		// A failed lookup breaks out to the throw below; only a run where all eight lookups
		// succeed reaches the return.
		missingId: {
			id = com.ixmetix.fast_and_shift.ResourceIds.titleTextId;
			// findChildViewById searches below the given root and returns null when no view has
			// the ID.
			final AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.appBarId;
			final FSAppBar appBar = ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.chipGroupId;
			final ChipGroup chipGroup = ViewBindings.findChildViewById(view, id);
			if (chipGroup == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.amountTextId;
			final AppCompatTextView amountText = ViewBindings.findChildViewById(view, id);
			if (amountText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.iconImageId;
			final AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
			if (iconImage == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.labelTextId;
			final AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
			if (labelText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.actionButtonId;
			final AppCompatButton continueButton = ViewBindings.findChildViewById(view, id);
			if (continueButton == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.bottomLabelId;
			final AppCompatTextView helperText = ViewBindings.findChildViewById(view, id);
			if (helperText == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the layout's top view is not a ConstraintLayout.
			return new FragmentExpressLoanSelectAmountBinding((ConstraintLayout) view, titleText, appBar, chipGroup, amountText, iconImage, labelText, continueButton, helperText);
		}
		// Example: if titleText is found but appBarId matches nothing, id still equals appBarId,
		// so the message shows that ID's resource name.
		final String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

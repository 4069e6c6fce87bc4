/*
 * Keeps typed references to the sixteen required views of the express-loan details layout. Either
 * inflate overload produces the layout root and passes it to bind, which looks up each child by
 * resource ID in a fixed order, casts the root to ConstraintLayout and passes the results to the
 * private constructor. Several fields take names that differ from the IDs they come from, so a
 * maintainer has to follow the ID through bind and the constructor to see which view a field
 * holds. If any lookup fails, bind throws instead of returning.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextView;

public final class FragmentExpressLoanSetupDetailsBinding implements ViewBinding {
	/**
	 * Found under amountValueId, not under amountTextId.
	 */
	@NonNull public final AppCompatTextView	amountText;
	@NonNull public final AppCompatTextView	fifthText;
	/**
	 * Holds the LinearLayoutCompat found under detailsContainerId, which the constructor receives
	 * as detailsContainer.
	 */
	@NonNull public final LinearLayoutCompat	privacyPolicyContainer;
	@NonNull public final AppCompatTextView	firstText;
	@NonNull public final FSAppBar	appBar;
	/**
	 * Holds the FSTextView found under footerTextId, which the constructor receives as footerText.
	 */
	@NonNull public final FSTextView	notificationMethodFilter;
	/**
	 * Found under bottomLabelId.
	 */
	@NonNull public final AppCompatTextView	footerLabel;
	/**
	 * Holds the button found under actionButtonId, which the constructor receives as submitButton.
	 */
	@NonNull public final AppCompatButton	nextBtn;
	@NonNull public final AppCompatImageView	iconImage;
	@NonNull public final AppCompatTextView	valueText;
	@NonNull public final AppCompatTextView	secondText;
	@NonNull public final AppCompatTextView	sixthText;
	@NonNull public final AppCompatTextView	fourthText;
	/**
	 * Holds the FSTextView found under descriptionTextId, which the constructor receives as
	 * descriptionText.
	 */
	@NonNull public final FSTextView	resolutionFilter;
	/**
	 * The inner ConstraintLayout found under containerId, separate from the root kept in rootView.
	 */
	@NonNull public final ConstraintLayout	detailsLayout;
	@NonNull public final AppCompatTextView	thirdText;
	
	@NonNull private final ConstraintLayout	rootView;
	
	/**
	 * Called only from bind, which must pass arguments in exactly this order. Ten parameters are
	 * AppCompatTextView, so a swap between them compiles but stores the wrong view.
	 */
	private FragmentExpressLoanSetupDetailsBinding(	@NonNull final ConstraintLayout rootView,
	@NonNull final FSAppBar appBar,
	@NonNull final ConstraintLayout detailsLayout,
	@NonNull final AppCompatTextView firstText,
	@NonNull final AppCompatTextView secondText,
	@NonNull final AppCompatTextView thirdText,
	@NonNull final AppCompatTextView fourthText,
	@NonNull final AppCompatImageView iconImage,
	@NonNull final AppCompatTextView fifthText,
	@NonNull final AppCompatTextView sixthText,
	@NonNull final AppCompatButton submitButton,
	@NonNull final FSTextView descriptionText,
	@NonNull final AppCompatTextView valueText,
	@NonNull final AppCompatTextView amountText,
	@NonNull final LinearLayoutCompat detailsContainer,
	@NonNull final FSTextView footerText,
	@NonNull final AppCompatTextView footerLabel) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.detailsLayout = detailsLayout;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.iconImage = iconImage;
		this.fifthText = fifthText;
		this.sixthText = sixthText;
		this.nextBtn = submitButton;
		this.resolutionFilter = descriptionText;
		this.valueText = valueText;
		this.amountText = amountText;
		this.privacyPolicyContainer = detailsContainer;
		this.notificationMethodFilter = footerText;
		this.footerLabel = footerLabel;
	}
	
	
	@Override
	@NonNull public ConstraintLayout getRoot() {
			return rootView;
		}
	
	@NonNull
	public static FragmentExpressLoanSetupDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
			return FragmentExpressLoanSetupDetailsBinding.inflate(inflater, null, false);
		}
	
	public static FragmentExpressLoanSetupDetailsBinding inflate(@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent, final boolean attachToParent) {
			// Attach is false so that inflate returns the layout root and not parent; parent is
			// still used to build the root's layout params.
			final View inflated = inflater.inflate(com.ixmetix.fast_and_shift.LayoutIds.fragmentExpressLoanSetupDetails, parent, false);
			// Attaching by hand after inflation needs a non-null parent when the flag is true.
			if (attachToParent) {
			parent.addView(inflated);
		}
			return FragmentExpressLoanSetupDetailsBinding.bind(inflated);
		}
	
	@NonNull
	public static FragmentExpressLoanSetupDetailsBinding bind(@NonNull View view) {
		// Set before each lookup, so on a break it names the view that failed.
		int id;
		// Lookups run in constructor-argument order; if several views are missing, only the first
		// failing one in this sequence is reported.
		missingId: {
			id = com.ixmetix.fast_and_shift.ResourceIds.appBarId;
			final FSAppBar appBar = ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				break missingId;
			}
			
			// containerId here must resolve to a ConstraintLayout; another type fails at the cast
			// to the declared type.
			id = com.ixmetix.fast_and_shift.ResourceIds.containerId;
			final ConstraintLayout detailsLayout = ViewBindings.findChildViewById(view, id);
			if (detailsLayout == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.firstTextId;
			final AppCompatTextView firstText = ViewBindings.findChildViewById(view, id);
			if (firstText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.secondTextId;
			final AppCompatTextView secondText = ViewBindings.findChildViewById(view, id);
			if (secondText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.thirdTextId;
			final AppCompatTextView thirdText = ViewBindings.findChildViewById(view, id);
			if (thirdText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.fourthTextId;
			final AppCompatTextView fourthText = ViewBindings.findChildViewById(view, id);
			if (fourthText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.iconImageId;
			final AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
			if (iconImage == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.fifthTextId;
			final AppCompatTextView fifthText = ViewBindings.findChildViewById(view, id);
			if (fifthText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.sixthTextId;
			final AppCompatTextView sixthText = ViewBindings.findChildViewById(view, id);
			if (sixthText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.actionButtonId;
			final AppCompatButton submitButton = ViewBindings.findChildViewById(view, id);
			if (submitButton == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.descriptionTextId;
			final FSTextView descriptionText = ViewBindings.findChildViewById(view, id);
			if (descriptionText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.valueTextId;
			final AppCompatTextView valueText = ViewBindings.findChildViewById(view, id);
			if (valueText == null) {
				break missingId;
			}
			
			// amountValueId feeds the amountText field, while valueTextId feeds valueText.
			id = com.ixmetix.fast_and_shift.ResourceIds.amountValueId;
			final AppCompatTextView amountText = ViewBindings.findChildViewById(view, id);
			if (amountText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.detailsContainerId;
			final LinearLayoutCompat detailsContainer = ViewBindings.findChildViewById(view, id);
			if (detailsContainer == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.footerTextId;
			final FSTextView footerText = ViewBindings.findChildViewById(view, id);
			if (footerText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.bottomLabelId;
			final AppCompatTextView footerLabel = ViewBindings.findChildViewById(view, id);
			if (footerLabel == null) {
				break missingId;
			}
			
			// The cast throws ClassCastException if the layout's top view is not a
			// ConstraintLayout.
			return new FragmentExpressLoanSetupDetailsBinding((ConstraintLayout) view, appBar, detailsLayout, firstText, secondText, thirdText, fourthText, iconImage, fifthText, sixthText, submitButton, descriptionText, valueText, amountText, detailsContainer, footerText, footerLabel);
		}
		// Example: if every lookup up to iconImage succeeds and fifthTextId finds nothing, id
		// still equals fifthTextId, so the message carries that resource name.
		final String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

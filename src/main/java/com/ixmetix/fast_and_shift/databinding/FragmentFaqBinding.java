/*
 * Keeps typed references to the six required views of the FAQ layout. Either inflate overload
 * produces the layout root and passes it to bind, which finds each child by resource ID, casts the
 * root to ConstraintLayout and passes the results to the private constructor. If any child is
 * absent, bind throws instead of returning a binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSTextView;

public final class FragmentFaqBinding implements ViewBinding {
	@NonNull public final FSAppBar	appBar;
	@NonNull public final FSRecyclerView	faqList;
	/**
	 * Holds the FSTextView found under faqFooterId.
	 */
	@NonNull public final FSTextView	haveProblemText;
	/**
	 * Holds the button found under contactButtonId.
	 */
	@NonNull public final AppCompatButton	chat;
	@NonNull public final FrameLayout	contentContainer;
	/**
	 * Holds the FSTextView found under faqHeaderId, which the constructor receives as titleText.
	 */
	@NonNull public final FSTextView	terminals;
	
	@NonNull private final ConstraintLayout	rootView;
	
	/**
	 * Called only from bind; titleText and footerText share the FSTextView type, so swapping them
	 * here would compile but exchange the header and footer fields.
	 */
	private FragmentFaqBinding(	@NonNull final ConstraintLayout rootView,
	@NonNull final FSAppBar appBar,
	@NonNull final AppCompatButton contactButton,
	@NonNull final FrameLayout contentContainer,
	@NonNull final FSTextView titleText,
	@NonNull final FSRecyclerView faqList,
	@NonNull final FSTextView footerText) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.faqList = faqList;
		this.haveProblemText = footerText;
		this.chat = contactButton;
		this.contentContainer = contentContainer;
		this.terminals = titleText;
	}
	
	
	@Override
	@NonNull public ConstraintLayout getRoot() {
			return rootView;
		}
	
	@NonNull
	public static FragmentFaqBinding inflate(@NonNull final LayoutInflater inflater) {
			return FragmentFaqBinding.inflate(inflater, null, false);
		}
	
	public static FragmentFaqBinding inflate(@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent, final boolean attachToParent) {
			// Attach is false so that inflate returns the layout root, not parent, while parent
			// still sets its layout params.
			final View inflated = inflater.inflate(com.ixmetix.fast_and_shift.LayoutIds.fragmentFaq, parent, false);
			// A true flag requires a non-null parent, because addView is called on it.
			if (attachToParent) {
			parent.addView(inflated);
		}
			return FragmentFaqBinding.bind(inflated);
		}
	
	@NonNull
	public static FragmentFaqBinding bind(@NonNull View view) {
		// Holds the ID of the current lookup, so after a break it is the ID that was missing.
		int id;
		missingId: {
			id = com.ixmetix.fast_and_shift.ResourceIds.appBarId;
			final FSAppBar appBar = ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.contactButtonId;
			final AppCompatButton contactButton = ViewBindings.findChildViewById(view, id);
			if (contactButton == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.containerId;
			// The view under containerId in this layout must be a FrameLayout, or assigning the
			// lookup result fails with ClassCastException.
			final FrameLayout contentContainer = ViewBindings.findChildViewById(view, id);
			if (contentContainer == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.faqHeaderId;
			final FSTextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.faqListId;
			final FSRecyclerView faqList = ViewBindings.findChildViewById(view, id);
			if (faqList == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.faqFooterId;
			final FSTextView footerText = ViewBindings.findChildViewById(view, id);
			if (footerText == null) {
				break missingId;
			}
			
			// Only reached when all six lookups succeed; the cast fails unless the top view is a
			// ConstraintLayout.
			return new FragmentFaqBinding((ConstraintLayout) view, appBar, contactButton, contentContainer, titleText, faqList, footerText);
		}
		// Example: if faqListId finds nothing, id equals faqListId here and the message shows its
		// resource name.
		final String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

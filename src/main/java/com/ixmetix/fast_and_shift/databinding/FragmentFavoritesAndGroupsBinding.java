/*
 * Keeps typed references to the favorites and groups layout, including a nested binding for its
 * loading view. Either inflate overload produces the layout root and passes it to bind, which
 * finds seven required children by ID in a fixed order, builds the nested binding as soon as the
 * loading view is found and passes everything to the private constructor. A missing child makes
 * bind throw instead of returning.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentFavoritesAndGroupsBinding implements ViewBinding {
	@NonNull public final AppCompatTextView	groupsTitle;
	@NonNull public final FSAppBar	appBar;
	/**
	 * Holds the image found under emptyIconId.
	 */
	@NonNull public final AppCompatImageView	newGroup;
	@NonNull public final LoadingViewBinding	loadingView;
	@NonNull public final RecyclerView	groupsList;
	/**
	 * Holds the RecyclerView found under primaryListId.
	 */
	@NonNull public final RecyclerView	favoritesList;
	@NonNull public final AppCompatTextView	favoritesTitle;
	
	@NonNull private final ConstraintLayout	rootView;
	
	/**
	 * Called only from bind, which must match this order; favoritesList and groupsList are both
	 * RecyclerView, as are favoritesTitle and groupsTitle, so a swap would compile and exchange
	 * the two sections.
	 */
	private FragmentFavoritesAndGroupsBinding(	@NonNull final ConstraintLayout rootView,
	@NonNull final FSAppBar appBar,
	@NonNull final RecyclerView favoritesList,
	@NonNull final AppCompatTextView favoritesTitle,
	@NonNull final RecyclerView groupsList,
	@NonNull final AppCompatTextView groupsTitle,
	@NonNull final LoadingViewBinding loadingView,
	@NonNull final AppCompatImageView newGroup) {
		this.rootView = rootView;
		this.groupsTitle = groupsTitle;
		this.appBar = appBar;
		this.newGroup = newGroup;
		this.loadingView = loadingView;
		this.groupsList = groupsList;
		this.favoritesList = favoritesList;
		this.favoritesTitle = favoritesTitle;
	}
	
	
	@Override
	@NonNull public ConstraintLayout getRoot() {
			return rootView;
		}
	
	@NonNull
	public static FragmentFavoritesAndGroupsBinding inflate(@NonNull final LayoutInflater inflater) {
			return FragmentFavoritesAndGroupsBinding.inflate(inflater, null, false);
		}
	
	public static FragmentFavoritesAndGroupsBinding inflate(@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent, final boolean attachToParent) {
			// Attach is false so that inflate returns the layout root, while parent still sets its
			// layout params.
			final View inflated = inflater.inflate(com.ixmetix.fast_and_shift.LayoutIds.fragmentFavoritesAndGroups, parent, false);
			// A true flag needs a non-null parent, because addView is called on it.
			if (attachToParent) {
			parent.addView(inflated);
		}
			return FragmentFavoritesAndGroupsBinding.bind(inflated);
		}
	
	@NonNull
	public static FragmentFavoritesAndGroupsBinding bind(@NonNull View view) {
		// Set before each lookup, so on a break it holds the missing ID.
		int id;
		// Lookups run in constructor-argument order, so when several views are missing the first
		// in this order is the one reported.
		missingId: {
			id = com.ixmetix.fast_and_shift.ResourceIds.appBarId;
			final FSAppBar appBar = ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.primaryListId;
			final RecyclerView favoritesList = ViewBindings.findChildViewById(view, id);
			if (favoritesList == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.favoritesTitleId;
			final AppCompatTextView favoritesTitle = ViewBindings.findChildViewById(view, id);
			if (favoritesTitle == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.groupsListId;
			final RecyclerView groupsList = ViewBindings.findChildViewById(view, id);
			if (groupsList == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.groupsTitleId;
			final AppCompatTextView groupsTitle = ViewBindings.findChildViewById(view, id);
			if (groupsTitle == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.loadingViewId;
			// Typed as plain View; only the nested binding below uses it.
			final View loadingView = ViewBindings.findChildViewById(view, id);
			if (loadingView == null) {
				break missingId;
			}
			// Built before the emptyIconId lookup, so LoadingViewBinding.bind runs even on calls
			// that then fail on that lookup.
			final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
			
			id = com.ixmetix.fast_and_shift.ResourceIds.emptyIconId;
			final AppCompatImageView newGroup = ViewBindings.findChildViewById(view, id);
			if (newGroup == null) {
				break missingId;
			}
			
			// Casts the root, which throws ClassCastException unless the top view is a
			// ConstraintLayout.
			return new FragmentFavoritesAndGroupsBinding((ConstraintLayout) view, appBar, favoritesList, favoritesTitle, groupsList, groupsTitle, binding_loadingView, newGroup);
		}
		// Example: if loadingViewId is found but emptyIconId is not, id equals emptyIconId and the
		// message gives that name.
		final String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

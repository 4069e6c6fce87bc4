/*
 * Keeps typed references to the views of the favorites-and-groups search layout, including a
 * nested binding for its loading view. Either inflate overload produces the layout root and hands
 * it to bind, which finds six required children by ID, builds the nested binding once the loading
 * view is found and passes everything to the private constructor. Any missing child makes bind
 * throw.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentFavoritesAndGroupsSearchBinding implements ViewBinding {
	/**
	 * Holds the image found under searchIconId.
	 */
	@NonNull public final AppCompatImageView	searchClose;
	/**
	 * Holds the LinearLayout found under searchContainerId.
	 */
	@NonNull public final LinearLayout	noResult;
	@NonNull public final SearchView	searchView;
	@NonNull public final FSAppBar	appBar;
	/**
	 * Found under primaryListId, the same ID constant the favorites list uses in its own layout;
	 * the lookup runs only inside this layout's root.
	 */
	@NonNull public final RecyclerView	resultsList;
	@NonNull public final LoadingViewBinding	loadingView;
	
	@NonNull private final ConstraintLayout	rootView;
	
	/**
	 * Called only from bind, which must pass arguments in exactly this order.
	 */
	private FragmentFavoritesAndGroupsSearchBinding(	@NonNull final ConstraintLayout rootView,
	@NonNull final FSAppBar appBar,
	@NonNull final RecyclerView resultsList,
	@NonNull final LoadingViewBinding loadingView,
	@NonNull final LinearLayout noResult,
	@NonNull final AppCompatImageView searchClose,
	@NonNull final SearchView searchView) {
		this.rootView = rootView;
		this.searchClose = searchClose;
		this.noResult = noResult;
		this.searchView = searchView;
		this.appBar = appBar;
		this.resultsList = resultsList;
		this.loadingView = loadingView;
	}
	
	
	@Override
	@NonNull public ConstraintLayout getRoot() {
			return rootView;
		}
	
	@NonNull
	public static FragmentFavoritesAndGroupsSearchBinding inflate(@NonNull final LayoutInflater inflater) {
			return FragmentFavoritesAndGroupsSearchBinding.inflate(inflater, null, false);
		}
	
	public static FragmentFavoritesAndGroupsSearchBinding inflate(@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent, final boolean attachToParent) {
			// Attach is false so that inflate returns the layout root; parent still sets its
			// layout params.
			final View inflated = inflater.inflate(com.ixmetix.fast_and_shift.LayoutIds.fragmentFavoritesAndGroupsSearch, parent, false);
			// A true flag requires a non-null parent, since addView is called on it.
			if (attachToParent) {
			parent.addView(inflated);
		}
			return FragmentFavoritesAndGroupsSearchBinding.bind(inflated);
		}
	
	@NonNull
	public static FragmentFavoritesAndGroupsSearchBinding bind(@NonNull View view) {
		// Set before each lookup, so after a break it is the ID that was not found.
		int id;
		missingId: {
			id = com.ixmetix.fast_and_shift.ResourceIds.appBarId;
			final FSAppBar appBar = ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.primaryListId;
			final RecyclerView resultsList = ViewBindings.findChildViewById(view, id);
			if (resultsList == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.loadingViewId;
			final View loadingView = ViewBindings.findChildViewById(view, id);
			if (loadingView == null) {
				break missingId;
			}
			// Runs only after the null check, and before the three search lookups that follow.
			final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
			
			id = com.ixmetix.fast_and_shift.ResourceIds.searchContainerId;
			final LinearLayout noResult = ViewBindings.findChildViewById(view, id);
			if (noResult == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.searchIconId;
			final AppCompatImageView searchClose = ViewBindings.findChildViewById(view, id);
			if (searchClose == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.searchViewId;
			// Assigning the result fails with ClassCastException unless the view under
			// searchViewId is an androidx SearchView.
			final SearchView searchView = ViewBindings.findChildViewById(view, id);
			if (searchView == null) {
				break missingId;
			}
			
			// Reached only when all six lookups succeed; the cast needs a ConstraintLayout at the
			// top of the layout.
			return new FragmentFavoritesAndGroupsSearchBinding((ConstraintLayout) view, appBar, resultsList, binding_loadingView, noResult, searchClose, searchView);
		}
		// Example: if searchViewId finds nothing, id equals searchViewId here and the exception
		// message shows its resource name.
		final String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

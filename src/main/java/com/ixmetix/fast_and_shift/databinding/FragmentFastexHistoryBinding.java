/*
 * Keeps typed references to the views of the history layout, one of which is itself wrapped in a
 * nested LoadingViewBinding. Either inflate overload produces the layout root and passes it to
 * bind, which finds each required child by ID, builds the nested binding from the loading view and
 * passes the results to the private constructor. A missing child makes bind throw.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentFastexHistoryBinding implements ViewBinding {
	@NonNull public final FSAppBar	appBar;
	/**
	 * Stores a binding built from the view under loadingViewId, not the raw view.
	 */
	@NonNull public final LoadingViewBinding	loadingView;
	@NonNull public final LinearLayoutCompat	filterContainer;
	@NonNull public final RecyclerView	historyList;
	
	@NonNull private final ConstraintLayout	rootView;
	
	/**
	 * The constructor takes the loading binding last, after historyList, which is the order bind
	 * uses.
	 */
	private FragmentFastexHistoryBinding(	@NonNull final ConstraintLayout rootView,
	@NonNull final FSAppBar appBar,
	@NonNull final LinearLayoutCompat filterContainer,
	@NonNull final RecyclerView historyList,
	@NonNull final LoadingViewBinding loadingView) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.loadingView = loadingView;
		this.filterContainer = filterContainer;
		this.historyList = historyList;
	}
	
	
	@Override
	@NonNull public ConstraintLayout getRoot() {
			return rootView;
		}
	
	@NonNull
	public static FragmentFastexHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
			return FragmentFastexHistoryBinding.inflate(inflater, null, false);
		}
	
	public static FragmentFastexHistoryBinding inflate(@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent, final boolean attachToParent) {
			// Attach is false so that inflate returns the layout root; parent, if given, still
			// supplies the layout params.
			final View inflated = inflater.inflate(com.ixmetix.fast_and_shift.LayoutIds.fragmentFastexHistory, parent, false);
			// A true flag needs a non-null parent, since addView is called on it.
			if (attachToParent) {
			parent.addView(inflated);
		}
			return FragmentFastexHistoryBinding.bind(inflated);
		}
	
	@NonNull
	public static FragmentFastexHistoryBinding bind(@NonNull View view) {
		// Set before each lookup, so after a break it is the ID that was not found.
		int id;
		missingId: {
			id = com.ixmetix.fast_and_shift.ResourceIds.appBarId;
			final FSAppBar appBar = ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.filterContainerId;
			final LinearLayoutCompat filterContainer = ViewBindings.findChildViewById(view, id);
			if (filterContainer == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.historyListId;
			final RecyclerView historyList = ViewBindings.findChildViewById(view, id);
			if (historyList == null) {
				break missingId;
			}
			
			id = com.ixmetix.fast_and_shift.ResourceIds.loadingViewId;
			// Typed as plain View because only LoadingViewBinding.bind uses it.
			final View loadingView = ViewBindings.findChildViewById(view, id);
			if (loadingView == null) {
				break missingId;
			}
			// Runs only after the null check above, so bind never passes LoadingViewBinding.bind a
			// null view.
			final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
			
			// Casts the root, which throws ClassCastException if the top view is not a
			// ConstraintLayout.
			return new FragmentFastexHistoryBinding((ConstraintLayout) view, appBar, filterContainer, historyList, binding_loadingView);
		}
		// Example: if historyListId finds nothing, id equals historyListId and the message gives
		// its resource name.
		final String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

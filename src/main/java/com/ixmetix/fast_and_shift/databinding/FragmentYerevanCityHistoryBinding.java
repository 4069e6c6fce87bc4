/*
 * Binds the views of the city history screen, whose root is a SwipeRefreshLayout rather than a
 * ConstraintLayout. inflate builds LayoutIds.fragmentYerevanCityHistory and calls bind, which
 * finds ten required children by id under the root. It stops with a NullPointerException naming
 * the first child that is missing. The refreshLayout field is not looked up: it is the root
 * itself, so root and refreshLayout refer to the same object. The included loading layout is
 * wrapped in a LoadingViewBinding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentYerevanCityHistoryBinding implements ViewBinding {
    /**
     * Same object as refreshLayout; getRoot returns it typed as SwipeRefreshLayout.
     */
    @NonNull
    private final SwipeRefreshLayout root;

    /**
     * Set from the image found under ResourceIds.backIcon.
     */
    @NonNull
    public final AppCompatImageView icSearch;

    @NonNull
    public final AppCompatTextView cityText;

    /**
     * Holds the AppCompatTextView found under ResourceIds.emptyText.
     */
    @NonNull
    public final AppCompatTextView emptyLayout;

    @NonNull
    public final LinearLayout filterLayout;

    /**
     * Custom recycler found under ResourceIds.historyList.
     */
    @NonNull
    public final FSRecyclerView historyRecycler;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Set from the image found under ResourceIds.clearIcon.
     */
    @NonNull
    public final AppCompatImageView searchClose;

    @NonNull
    public final FSAppBar appBar;

    /**
     * Nested binding built from the view found under ResourceIds.loadingView.
     */
    @NonNull
    public final LoadingViewBinding loadingLayout;

    @NonNull
    public final SearchView searchView;

    /**
     * Set from the text view whose id is ResourceIds.headerText.
     */
    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Parameters follow bind's lookup order, not field order. titleText fills dateText, backIcon
     * fills icSearch, clearIcon fills searchClose and emptyText fills emptyLayout. bind passes
     * rootView both as root and as refreshLayout.
     */
    private FragmentYerevanCityHistoryBinding(@NonNull final SwipeRefreshLayout root,
            @NonNull final FSAppBar appBar, @NonNull final AppCompatTextView titleText,
            @NonNull final LinearLayout filterLayout,
            @NonNull final AppCompatTextView cityText,
            @NonNull final AppCompatTextView emptyText,
            @NonNull final FSRecyclerView historyList,
            @NonNull final SwipeRefreshLayout refreshLayout,
            @NonNull final AppCompatImageView backIcon, @NonNull final LoadingViewBinding loadingView,
            @NonNull final AppCompatImageView clearIcon, @NonNull final SearchView searchView) {
        this.root = root;
        this.icSearch = backIcon;
        this.cityText = cityText;
        this.emptyLayout = emptyText;
        this.filterLayout = filterLayout;
        this.historyRecycler = historyList;
        this.refreshLayout = refreshLayout;
        this.searchClose = clearIcon;
        this.appBar = appBar;
        this.loadingLayout = loadingView;
        this.searchView = searchView;
        this.dateText = titleText;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentYerevanCityHistoryBinding bind(@NonNull final View rootView) {
        // Holds the id currently being looked up, so the code after the block can report the
        // failure.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId: {
            id = ResourceIds.appBar;
            final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = ResourceIds.headerText;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = ResourceIds.filterLayout;
            final LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) break missingId;
            id = ResourceIds.cityText;
            final AppCompatTextView cityText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (cityText == null) break missingId;
            id = ResourceIds.emptyText;
            final AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) break missingId;
            id = ResourceIds.historyList;
            final FSRecyclerView historyList = (FSRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) break missingId;
            // Taken from the root rather than looked up, so it can never be missing and leaves id
            // unchanged. The cast throws ClassCastException if the root is not a
            // SwipeRefreshLayout.
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
            id = ResourceIds.backIcon;
            // The cast throws ClassCastException if the view with this id is not an
            // AppCompatImageView.
            final AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) break missingId;
            id = ResourceIds.loadingView;
            // Fetched as a plain View and wrapped below only when non-null.
            final View loadingViewView = ViewBindings.findChildViewById(rootView, id);
            if (loadingViewView == null) break missingId;
            final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);
            id = ResourceIds.clearIcon;
            final AppCompatImageView clearIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) break missingId;
            id = ResourceIds.searchView;
            final SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) break missingId;
            // rootView is cast again for the root argument, so root and refreshLayout end up as
            // the same instance.
            return new FragmentYerevanCityHistoryBinding((SwipeRefreshLayout) rootView, appBar, titleText, filterLayout, cityText, emptyText, historyList, refreshLayout, backIcon, loadingView, clearIcon, searchView);
        }
        // Reached only after a break. For example, if everything through clearIcon is found but
        // searchView is not, id equals ResourceIds.searchView and the message names that resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentYerevanCityHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYerevanCityHistoryBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Attach is false so that inflate returns this layout's SwipeRefreshLayout root, which
        // bind must cast.
        final View root = inflater.inflate(LayoutIds.fragmentYerevanCityHistory, parent, false);
        // A null parent with attachToParent set to true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

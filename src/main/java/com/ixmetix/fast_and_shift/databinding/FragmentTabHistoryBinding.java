/*
 * Gives typed access to the views of the history tab layout, so callers skip repeated id lookups.
 * inflate builds the tree from LayoutIds.fragmentTabHistory and hands it to bind. bind finds each
 * required child by id, casts it to its widget type and passes them all, in order, to the private
 * constructor. The root is a SwipeRefreshLayout, held both as rootView and as refreshLayout. bind
 * returns a binding only after every lookup has found its view; otherwise it throws and names the
 * first missing id.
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
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTabHistoryBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;

    /**
     * Filled from the view with id ResourceIds.emptyText.
     */
    public final AppCompatTextView emptyLayout;

    public final LinearLayout contentLayout;

    public final AppCompatTextView dateText;

    public final AppCompatTextView endDateText;

    public final FSRecyclerView historyRecycler;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Filled from the view with id ResourceIds.filterButton.
     */
    public final AppCompatImageView icSearch;

    public final LoadingViewBinding loadingLayout;

    /**
     * Filled from the view with id ResourceIds.searchIcon.
     */
    public final AppCompatImageView searchClose;

    public final SearchView searchView;

    /**
     * Arguments are matched to fields by position, and several parameter names differ from the
     * fields they fill (startDateText becomes dateText, filterButton becomes icSearch, searchIcon
     * becomes searchClose). Swapping two arguments of the same widget type in bind would still
     * compile but would store the wrong views.
     */
    private FragmentTabHistoryBinding(SwipeRefreshLayout rootView, AppCompatTextView emptyText,
            LinearLayout contentLayout, AppCompatTextView startDateText, AppCompatTextView endDateText,
            FSRecyclerView historyList, SwipeRefreshLayout refreshLayout, AppCompatImageView filterButton,
            LoadingViewBinding loadingView, AppCompatImageView searchIcon, SearchView searchView) {
        this.rootView = rootView;
        this.emptyLayout = emptyText;
        this.contentLayout = contentLayout;
        this.dateText = startDateText;
        this.endDateText = endDateText;
        this.historyRecycler = historyList;
        this.refreshLayout = refreshLayout;
        this.icSearch = filterButton;
        this.loadingLayout = loadingView;
        this.searchClose = searchIcon;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabHistoryBinding bind(@NonNull View rootView) {
        // i always holds the id of the lookup in progress, so after a break it still names the
        // view that was not found.
        int i;
        // Any break leaves this labeled block, skips the return and falls through to the throw
        // below. Because lookups run in this order, only the first absent view is reported when
        // several are missing.
        missingId: {
            i = ResourceIds.emptyText;
            AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (emptyText == null) {
                break missingId;
            }

            i = ResourceIds.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (contentLayout == null) {
                break missingId;
            }

            i = ResourceIds.startDateText;
            AppCompatTextView startDateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (startDateText == null) {
                break missingId;
            }

            i = ResourceIds.endDateText;
            AppCompatTextView endDateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (endDateText == null) {
                break missingId;
            }

            i = ResourceIds.historyList;
            FSRecyclerView historyList = (FSRecyclerView) ViewBindings.findChildViewById(rootView, i);
            if (historyList == null) {
                break missingId;
            }

            // The swipe-refresh container is the inflated root itself, so it is taken by a cast
            // rather than an id lookup. A root of any other type fails here with
            // ClassCastException.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            i = ResourceIds.filterButton;
            AppCompatImageView filterButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (filterButton == null) {
                break missingId;
            }

            i = ResourceIds.loadingView;
            View loadingViewView = ViewBindings.findChildViewById(rootView, i);
            if (loadingViewView == null) {
                break missingId;
            }
            // The loading view is an included layout, so its root is wrapped in a
            // LoadingViewBinding rather than kept as a plain View.
            LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

            i = ResourceIds.searchIcon;
            AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (searchIcon == null) {
                break missingId;
            }

            i = ResourceIds.searchView;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, i);
            if (searchView == null) {
                break missingId;
            }

            return new FragmentTabHistoryBinding((SwipeRefreshLayout) rootView, emptyText, contentLayout, startDateText,
                    endDateText, historyList, refreshLayout, filterButton, loadingView, searchIcon, searchView);
        }
        // Converts the failing numeric id into its resource name for the message. For example, a
        // missing list reports the name behind ResourceIds.historyList instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentTabHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the result detached.
        return inflate(inflater, null, false);
    }

    public static FragmentTabHistoryBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Always inflates with attachToRoot false. root is still passed so the new tree gets
        // layout params fitting that parent. Attaching is done by hand below, so bind receives the
        // inflated view and not the parent that the inflater would otherwise return.
        View rootView = inflater.inflate(LayoutIds.fragmentTabHistory, root, false);
        // root must be non-null whenever attachToRoot is true, because addView is called on it.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }
}

/*
 * Holds the request-history screen's inflated view tree and exposes its widgets as typed final
 * fields. inflate builds the fragment_request_history layout and passes its root to bind. bind can
 * also be called on a tree that was inflated elsewhere. bind finds each required child by resource
 * id, throws a NullPointerException naming the first id it cannot find, and only then calls the
 * private constructor, so a returned binding never holds a null view. The root must itself be a
 * SwipeRefreshLayout, because bind casts it to that type twice.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

/**
 * Once built, an instance never changes: the private constructor assigns each view reference
 * exactly once.
 */
public final class FragmentRequestHistoryBinding implements ViewBinding {
    private final SwipeRefreshLayout root;

    /**
     * Private, so bind is the only way to create an instance. root and swipeRefresh receive the
     * same object.
     */
    private FragmentRequestHistoryBinding(SwipeRefreshLayout root,
            FSAppBar appBar, LinearLayout contentLayout, AppCompatTextView titleText, 
            AppCompatTextView subtitleText, SwipeRefreshLayout swipeRefresh, 
            AppCompatImageView iconImage, LoadingViewBinding loading, AppCompatButton retryButton,
             FSRecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.swipeRefresh = swipeRefresh;
        this.iconImage = iconImage;
        this.loadingView = loading;
        this.nextButton = retryButton;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the SwipeRefreshLayout that bind received, narrowed from View so callers need no
     * cast.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public final FSAppBar appBar;

    public final LinearLayout contentLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Not looked up by id: it is the root view itself, so this field and getRoot() refer to one
     * object.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final AppCompatImageView iconImage;

    /**
     * Nested binding that LoadingViewBinding.bind builds from the child under ResourceIds.loading.
     */
    public final LoadingViewBinding loadingView;

    /**
     * Holds the button found under ResourceIds.actionButton.
     */
    public final AppCompatButton nextButton;

    public final FSRecyclerView recyclerView;

    @NonNull
    public static FragmentRequestHistoryBinding bind(@NonNull View rootView) {
        // findChildViewById searches the descendants of rootView, so the root itself is not a
        // candidate match.
        FSAppBar appBar = ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.appBar));
        }

        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, ResourceIds.contentLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.contentLayout));
        }

        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.titleText));
        }

        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.subtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.subtitleText));
        }

        // The root doubles as the swipe-refresh widget. A root of any other class throws
        // ClassCastException here, before the lookups below run.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, ResourceIds.iconImage);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.iconImage));
        }

        LoadingViewBinding loading;
        // Fetched as a plain View because it is wrapped in its own binding instead of being stored
        // as a widget.
        View loadingView = ViewBindings.findChildViewById(rootView, ResourceIds.loading);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.loading));
        }
        // Reached only after the null check, so LoadingViewBinding.bind always receives a real
        // view.
        loading = LoadingViewBinding.bind(loadingView);

        AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, ResourceIds.actionButton);
        if (retryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.actionButton));
        }

        FSRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(ResourceIds.recyclerView));
        }

        // This cast repeats the one made for swipeRefresh, so it cannot fail at this point.
        return new FragmentRequestHistoryBinding(
                (SwipeRefreshLayout) rootView,
                appBar,
                contentLayout,
                titleText,
                subtitleText,
                swipeRefresh,
                iconImage,
                loading,
                retryButton,
                recyclerView
        );
    }

    /**
     * Inflates and binds a new view, adding it to {@code parent} if {@code attachToParent} is set.
     */
    public static FragmentRequestHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build the root's layout
        // params from parent. Attaching is left to the explicit addView below.
        View root = inflater.inflate(LayoutIds.fragment_request_history, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }

        // bind runs after any attach, so a missing child throws while the root is already inside
        // parent.
        return bind(root);
    }

    /**
     * A convenience method for creating a new binding.
     * equivalent to {@code inflate(inflater, null, false)}
     */
    @NonNull
    public static FragmentRequestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }
}

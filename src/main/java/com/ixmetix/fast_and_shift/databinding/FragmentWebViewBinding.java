/*
 * Binds the two views of the web view screen, an app bar and a WebView, to final fields. inflate
 * builds LayoutIds.fragmentWebView and calls bind on its root. bind finds both children by id and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FSAppBar appBar;

    /**
     * The binding only holds the WebView; loading and configuring content is left to the caller.
     */
    @NonNull
    public final WebView webView;

    private FragmentWebViewBinding(@NonNull final ConstraintLayout root,
            @NonNull final FSAppBar appBar, @NonNull final WebView webView) {
        this.root = root;
        this.appBar = appBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull final View rootView) {
        // Keeps the id being looked up, so it can be named after a break.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId: {
            id = ResourceIds.appBar;
            final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = ResourceIds.webView;
            final WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // Reached only when both lookups found a view; if appBar is missing, webView is never
            // looked up.
            return new FragmentWebViewBinding((ConstraintLayout) rootView, appBar, webView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Attach is false so that inflate returns the layout root; a non-null parent still
        // supplies layout params.
        final View root = inflater.inflate(LayoutIds.fragmentWebView, parent, false);
        // With attachToParent set to true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Gives the friends-group creation screen typed access to its views, so callers use fields instead
 * of repeated id lookups. inflate builds the view tree from LayoutIds.fragmentCreateFriendsGroup,
 * attaches it to a parent if asked, and hands the root to bind. bind looks up thirteen required
 * children by resource id in a fixed order and passes them to the private constructor, which
 * stores each in a public final field. If any lookup comes back null, bind throws a
 * NullPointerException naming the first missing id, so a binding either has every field set or is
 * never created. The loading area is exposed as a nested LoadingViewBinding rather than a raw
 * view.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateFriendsGroupBinding implements ViewBinding {
    /**
     * Top element of the inflated layout. bind casts it to ConstraintLayout, so the layout's
     * outermost element must be one.
     */
    private final ConstraintLayout rootView;

    public final FSAppBar appBar;

    /**
     * Holds the view found under ResourceIds.friendsGroupNameEditText, which the constructor
     * receives as nameEditText.
     */
    public final AppCompatEditText contactEditeText;

    public final AppCompatTextView firstLabel;

    /**
     * A text view, taken from ResourceIds.friendsGroupSecondLabel.
     */
    public final AppCompatTextView fromContactsButton;

    /**
     * Holds the view found under ResourceIds.friendsGroupDescriptionEditText. groupNameLayout
     * below comes from ResourceIds.friendsGroupDescriptionLayout.
     */
    public final TextInputEditText groupNameEdit;

    public final TextInputLayout groupNameLayout;

    /**
     * The image view under ResourceIds.friendsGroupImageView.
     */
    public final AppCompatImageView addButton;

    /**
     * Nested binding built by LoadingViewBinding.bind from the view under ResourceIds.loadingView.
     */
    public final LoadingViewBinding loadingContainer;

    public final AppCompatTextView headerText;

    public final AppCompatTextView emptyText;

    public final RecyclerView friendsList;

    /**
     * Read from ResourceIds.contentView as a text view.
     */
    public final AppCompatTextView hintText;

    /**
     * The button under ResourceIds.friendsGroupSubmitButton.
     */
    public final AppCompatButton confirmButton;

    /**
     * Called only from bind, after every lookup has succeeded. Parameters follow bind's lookup
     * order rather than field order, and several are stored under other names. A new view
     * therefore has to be added to the parameter list, the assignments and the bind call together.
     */
    private FragmentCreateFriendsGroupBinding(ConstraintLayout rootView, AppCompatTextView headerText,
            FSAppBar appBar, AppCompatButton submitButton, AppCompatEditText nameEditText,
            AppCompatTextView firstLabel, AppCompatTextView fromContactsButton,
            TextInputEditText descriptionEditText, TextInputLayout descriptionLayout,
            AppCompatImageView imageView, LoadingViewBinding loadingView,
            AppCompatTextView emptyText, RecyclerView friendsList, AppCompatTextView hintText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contactEditeText = nameEditText;
        this.firstLabel = firstLabel;
        this.fromContactsButton = fromContactsButton;
        this.groupNameEdit = descriptionEditText;
        this.groupNameLayout = descriptionLayout;
        this.addButton = imageView;
        this.loadingContainer = loadingView;
        this.headerText = headerText;
        this.emptyText = emptyText;
        this.friendsList = friendsList;
        this.hintText = hintText;
        this.confirmButton = submitButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateFriendsGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentCreateFriendsGroupBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false even when attaching means the inflater uses parent only to build layout
        // params. It then returns the layout's own root, not the parent, so bind always receives
        // the right view.
        View root = inflater.inflate(LayoutIds.fragmentCreateFriendsGroup, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateFriendsGroupBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break the error names exactly the
        // view that was absent.
        int id;
        // Leaving this block through a break means a required view was not found.
        missingId:
        {
            id = ResourceIds.friendsGroupHeaderText;
            // findChildViewById searches the views under rootView and returns null when none has
            // the id. Because the checks run in this order, only the first absent view is
            // reported. For example, with the header present but the app bar missing, id still
            // holds ResourceIds.appBar at the break.
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ResourceIds.appBar;
            FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupSubmitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupNameEditText;
            AppCompatEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupFirstLabel;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupSecondLabel;
            AppCompatTextView fromContactsButton = ViewBindings.findChildViewById(rootView, id);
            if (fromContactsButton == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupDescriptionEditText;
            TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionEditText == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupDescriptionLayout;
            TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupImageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            // The loading area is fetched as a plain View and only then wrapped. A null here
            // breaks out before LoadingViewBinding.bind is reached.
            View viewloadingView = ViewBindings.findChildViewById(rootView, id);
            if (viewloadingView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(viewloadingView);

            id = ResourceIds.friendsGroupEmptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.friendsGroupList;
            RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
            if (friendsList == null) {
                break missingId;
            }

            id = ResourceIds.contentView;
            // The assignment to a typed local casts the result, so a view of another type under
            // this id fails with ClassCastException rather than breaking out.
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new FragmentCreateFriendsGroupBinding((ConstraintLayout) rootView, headerText, appBar, submitButton, nameEditText, firstLabel, fromContactsButton, descriptionEditText, descriptionLayout, imageView, loadingView, emptyText, friendsList, hintText);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here makes a layout that lacks a required view fail when binding, rather than
        // later when the missing field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

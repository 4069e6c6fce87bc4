/*
 * Gives typed access to the views of the layout LayoutIds.fragmentFriendsGroupListId under a
 * ConstraintLayout root. bind checks appBarId, recyclerViewId, loadingViewId and actionButtonId in
 * that order, wraps the loading include in LoadingViewBinding, and throws NullPointerException
 * naming the first missing id. inflate creates the tree detached, optionally adds it to the
 * parent, and delegates to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFriendsGroupListBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout root;

   @NonNull
   public final FSAppBar appBar;

   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Nested binding for the include found under loadingViewId.
    */
   @NonNull
   public final LoadingViewBinding loadingView;

   /**
    * Holds the button found under actionButtonId.
    */
   @NonNull
   public final AppCompatButton splitButton;

   private FragmentFriendsGroupListBinding(@NonNull ConstraintLayout root, @NonNull FSAppBar appBar,
       @NonNull RecyclerView recyclerView, @NonNull LoadingViewBinding loadingView,
       @NonNull AppCompatButton actionButton) {
     this.root = root;
     this.appBar = appBar;
     this.recyclerView = recyclerView;
     this.loadingView = loadingView;
     this.splitButton = actionButton;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentFriendsGroupListBinding bind(@NonNull View rootView) {
     // Kept outside the labeled block so the failing id survives the break and can be named in the
     // exception.
     int id;
     missingId: {
       id = ResourceIds.appBarId;
       FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.recyclerViewId;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ResourceIds.loadingViewId;
       View loadingView = ViewBindings.findChildViewById(rootView, id);
       if (loadingView == null) {
         break missingId;
       }
       // A missing view inside the include is reported by LoadingViewBinding itself, before
       // actionButtonId is checked.
       LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

       id = ResourceIds.actionButtonId;
       AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       // Reached only when all four lookups succeed; rootView must be a ConstraintLayout or the
       // cast throws.
       return new FragmentFriendsGroupListBinding((ConstraintLayout) rootView, appBar,
           recyclerView, binding_loadingView, actionButton);
     }
     // Example: with every view present except the one under actionButtonId, id equals
     // ResourceIds.actionButtonId here and the message ends with that resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentFriendsGroupListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static FragmentFriendsGroupListBinding inflate(
       LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
     // attach false keeps the returned view the layout root that bind expects.
     View root = inflater.inflate(LayoutIds.fragmentFriendsGroupListId, parent, false);
     // parent must be non-null when attachToParent is true.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}

/*
 * Gives typed access to the seven child views of the layout
 * LayoutIds.fragmentGroupMoneyRequestHistoryId under a ConstraintLayout root. bind looks them up
 * in a fixed order and throws NullPointerException naming the first id that cannot be found; there
 * are no include bindings, so every failure comes from this class. inflate builds the tree
 * detached, optionally attaches it to the parent, and delegates to bind.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupMoneyRequestHistoryBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout root;

   @NonNull
   public final FSAppBar appBar;

   /**
    * Holds the image found under headerImageId.
    */
   @NonNull
   public final AppCompatImageView filterImage;

   /**
    * Holds the ConstraintLayout found under contentLayoutId.
    */
   @NonNull
   public final ConstraintLayout emptyLayout;

   /**
    * Holds the text view found under subtitleTextId.
    */
   @NonNull
   public final AppCompatTextView titleText;

   /**
    * Holds the list found under requestListId.
    */
   @NonNull
   public final RecyclerView myRequestsHistoryRv;

   /**
    * Holds the list found under historyListId; the two lists are separate views, and nothing here
    * switches between them.
    */
   @NonNull
   public final RecyclerView requestsToMeHistoryRv;

   /**
    * The Material TabLayout is only looked up; bind does not connect its tabs to either list.
    */
   @NonNull
   public final TabLayout tabLayout;

   private FragmentGroupMoneyRequestHistoryBinding(@NonNull ConstraintLayout root,
       @NonNull FSAppBar appBar, @NonNull AppCompatImageView filterImage,
       @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText,
       @NonNull RecyclerView requestList, @NonNull RecyclerView historyList,
       @NonNull TabLayout tabLayout) {
     this.root = root;
     this.appBar = appBar;
     this.filterImage = filterImage;
     this.emptyLayout = contentLayout;
     this.titleText = titleText;
     this.myRequestsHistoryRv = requestList;
     this.requestsToMeHistoryRv = historyList;
     this.tabLayout = tabLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentGroupMoneyRequestHistoryBinding bind(@NonNull View rootView) {
     // Declared before the labeled block so that after a break it still holds the failing id.
     int id;
     missingId: {
       id = ResourceIds.appBarId;
       FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.headerImageId;
       AppCompatImageView filterImage = ViewBindings.findChildViewById(rootView, id);
       if (filterImage == null) {
         break missingId;
       }

       id = ResourceIds.contentLayoutId;
       ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ResourceIds.subtitleTextId;
       AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.requestListId;
       RecyclerView requestList = ViewBindings.findChildViewById(rootView, id);
       if (requestList == null) {
         break missingId;
       }

       id = ResourceIds.historyListId;
       RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
       if (historyList == null) {
         break missingId;
       }

       id = ResourceIds.tabLayoutId;
       TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
       if (tabLayout == null) {
         break missingId;
       }

       // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout throws
       // ClassCastException at the cast.
       return new FragmentGroupMoneyRequestHistoryBinding((ConstraintLayout) rootView, appBar,
           filterImage, contentLayout, titleText, requestList, historyList, tabLayout);
     }
     // Example: if appBarId through historyListId all resolve but tabLayoutId does not, id equals
     // ResourceIds.tabLayoutId and the message ends with its resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentGroupMoneyRequestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root gets no layout params from a container.
     return inflate(inflater, null, false);
   }

   public static FragmentGroupMoneyRequestHistoryBinding inflate(
       LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
     // attach false keeps the returned view the layout's own root for bind; a true attachToParent
     // requires a non-null parent because addView is called on it.
     View root = inflater.inflate(LayoutIds.fragmentGroupMoneyRequestHistoryId, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}

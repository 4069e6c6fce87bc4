/*
 * Gives typed access to the eleven child views of the layout LayoutIds.fragmentGroupMoneyRequestId
 * under a ConstraintLayout root. bind resolves each id in a fixed order, stopping at the first
 * null lookup and throwing NullPointerException with that id's resource name; the loading include
 * is wrapped in its own binding midway through. inflate builds the tree detached, optionally
 * attaches it to the parent, and then runs bind, so both paths apply the same checks.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupMoneyRequestBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout root;

   @NonNull
   public final FSAppBar appBar;

   /**
    * Holds the button found under requestButtonId.
    */
   @NonNull
   public final AppCompatButton newGroup;

   @NonNull
   public final AppCompatImageView headerImage;

   /**
    * Holds the ConstraintLayout found under contentLayoutId.
    */
   @NonNull
   public final ConstraintLayout emptyLayout;

   /**
    * Holds the text view found under headerTitleTextId.
    */
   @NonNull
   public final AppCompatTextView titleText;

   @NonNull
   public final AppCompatTextView subtitleText;

   /**
    * Holds the list found under recyclerViewId.
    */
   @NonNull
   public final RecyclerView groupRv;

   /**
    * Holds the list found under groupHistoryListId, a second RecyclerView next to groupRv.
    */
   @NonNull
   public final RecyclerView historyRv;

   /**
    * Nested binding for the include found under loadingViewId.
    */
   @NonNull
   public final LoadingViewBinding loadingLayout;

   /**
    * Holds the image view found under emptyImageId.
    */
   @NonNull
   public final AppCompatImageView createButton;

   /**
    * Holds the NestedScrollView found under scrollViewId.
    */
   @NonNull
   public final NestedScrollView scrollView;

   private FragmentGroupMoneyRequestBinding(@NonNull ConstraintLayout root,
       @NonNull FSAppBar appBar, @NonNull AppCompatButton actionButton,
       @NonNull AppCompatImageView headerImage, @NonNull ConstraintLayout emptyLayout,
       @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
       @NonNull RecyclerView requestList, @NonNull RecyclerView historyList,
       @NonNull LoadingViewBinding loadingView, @NonNull AppCompatImageView createButton,
       @NonNull NestedScrollView scrollView) {
     this.root = root;
     this.appBar = appBar;
     this.newGroup = actionButton;
     this.headerImage = headerImage;
     this.emptyLayout = emptyLayout;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.groupRv = requestList;
     this.historyRv = historyList;
     this.loadingLayout = loadingView;
     this.createButton = createButton;
     this.scrollView = scrollView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentGroupMoneyRequestBinding bind(@NonNull View rootView) {
     // Declared outside the labeled block so that after a break it names the lookup that failed.
     int id;
     missingId: {
       id = ResourceIds.appBarId;
       FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.requestButtonId;
       AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = ResourceIds.headerImageId;
       AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
       if (headerImage == null) {
         break missingId;
       }

       id = ResourceIds.contentLayoutId;
       ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyLayout == null) {
         break missingId;
       }

       id = ResourceIds.headerTitleTextId;
       AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.subtitleTextId;
       AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // The two RecyclerViews are looked up under separate ids, so each list keeps its own
       // adapter and state.
       id = ResourceIds.recyclerViewId;
       RecyclerView requestList = ViewBindings.findChildViewById(rootView, id);
       if (requestList == null) {
         break missingId;
       }

       id = ResourceIds.groupHistoryListId;
       RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
       if (historyList == null) {
         break missingId;
       }

       id = ResourceIds.loadingViewId;
       View loadingView = ViewBindings.findChildViewById(rootView, id);
       if (loadingView == null) {
         break missingId;
       }
       // The include is bound before createButton and scrollView are checked, so its own missing
       // views are reported first.
       LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

       id = ResourceIds.emptyImageId;
       AppCompatImageView createButton = ViewBindings.findChildViewById(rootView, id);
       if (createButton == null) {
         break missingId;
       }

       id = ResourceIds.scrollViewId;
       NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       // Runs only after all eleven lookups succeed; the root must be a ConstraintLayout or the
       // cast throws ClassCastException.
       return new FragmentGroupMoneyRequestBinding((ConstraintLayout) rootView, appBar, actionButton,
           headerImage, emptyLayout, titleText, subtitleText, requestList, historyList,
           binding_loadingView, createButton, scrollView);
     }
     // Example: if every view up to groupHistoryListId is found but loadingViewId is absent, id
     // equals ResourceIds.loadingViewId and the message carries its full resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentGroupMoneyRequestBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent the root gets no layout params from a container.
     return inflate(inflater, null, false);
   }

   public static FragmentGroupMoneyRequestBinding inflate(
       LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
     // attach false returns the layout's own root, which bind needs; a true attachToParent then
     // requires a non-null parent for addView.
     View root = inflater.inflate(LayoutIds.fragmentGroupMoneyRequestId, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}

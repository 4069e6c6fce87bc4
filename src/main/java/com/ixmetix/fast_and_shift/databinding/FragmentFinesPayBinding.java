/*
 * Gives typed access to the views of the layout LayoutIds.fragmentFinesPayId under a
 * ConstraintLayout root. bind looks up eight children by resource id in a fixed order, wraps the
 * three include views in their own bindings, and throws NullPointerException naming the first id
 * it cannot find. inflate builds the view tree without attaching it, optionally adds it to the
 * parent, and then hands it to bind, so both entry points end in the same checks.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every reference is fixed once
 * built.
 */
public final class FragmentFinesPayBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout root;

   @NonNull
   public final FSAppBar appBar;

   @NonNull
   public final AppCompatTextView titleText;

   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Nested binding for the view found under loadingViewId, created by LoadingViewBinding.bind
    * while this binding is being built.
    */
   @NonNull
   public final LoadingViewBinding loadingLayout;

   /**
    * Holds the button found under payButtonId.
    */
   @NonNull
   public final AppCompatButton nextButton;

   /**
    * Nested binding for the view found under paymentMethodId.
    */
   @NonNull
   public final SelectedPaymentMethodBinding selectedCardLayout;

   @NonNull
   public final PaymentSummaryBinding summary;

   /**
    * Holds the LinearLayout found under paymentLayoutId.
    */
   @NonNull
   public final LinearLayout summaryLayout;

   private FragmentFinesPayBinding(@NonNull ConstraintLayout root, @NonNull FSAppBar appBar,
       @NonNull AppCompatTextView titleText, @NonNull RecyclerView recyclerView,
       @NonNull LoadingViewBinding loadingView, @NonNull AppCompatButton payButton,
       @NonNull SelectedPaymentMethodBinding paymentMethod, @NonNull PaymentSummaryBinding paymentSummary,
       @NonNull LinearLayout contentLayout) {
     this.root = root;
     this.appBar = appBar;
     this.titleText = titleText;
     this.recyclerView = recyclerView;
     this.loadingLayout = loadingView;
     this.nextButton = payButton;
     this.selectedCardLayout = paymentMethod;
     this.summary = paymentSummary;
     this.summaryLayout = contentLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentFinesPayBinding bind(@NonNull View rootView) {
     // id is declared outside the labeled block so that after any break it still holds the id
     // whose lookup returned null.
     int id;
     missingId: {
       id = ResourceIds.appBarId;
       FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.titleTextId;
       AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.finesListId;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ResourceIds.loadingViewId;
       View loadingView = ViewBindings.findChildViewById(rootView, id);
       if (loadingView == null) {
         break missingId;
       }
       // The include is bound at once, so a missing view inside it is reported by
       // LoadingViewBinding before payButtonId and later ids are checked.
       LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

       id = ResourceIds.payButtonId;
       AppCompatButton payButton = ViewBindings.findChildViewById(rootView, id);
       if (payButton == null) {
         break missingId;
       }

       id = ResourceIds.paymentMethodId;
       View paymentMethod = ViewBindings.findChildViewById(rootView, id);
       if (paymentMethod == null) {
         break missingId;
       }
       SelectedPaymentMethodBinding binding_paymentMethod = SelectedPaymentMethodBinding.bind(paymentMethod);

       id = ResourceIds.paymentSummaryId;
       View paymentSummary = ViewBindings.findChildViewById(rootView, id);
       if (paymentSummary == null) {
         break missingId;
       }
       PaymentSummaryBinding binding_paymentSummary = PaymentSummaryBinding.bind(paymentSummary);

       id = ResourceIds.paymentLayoutId;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       // The cast runs only after every lookup has succeeded; a root that is not a
       // ConstraintLayout fails here with ClassCastException.
       return new FragmentFinesPayBinding((ConstraintLayout) rootView, appBar, titleText, recyclerView,
           binding_loadingView, payButton, binding_paymentMethod, binding_paymentSummary,
           contentLayout);
     }
     // Example: if appBarId and titleTextId resolve but finesListId does not, id still equals
     // ResourceIds.finesListId, and getResourceName gives its full package:type/entry name for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentFinesPayBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so the inflated root gets no layout params from a parent.
     return inflate(inflater, null, false);
   }

   public static FragmentFinesPayBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // Inflating with attach false returns the layout's own root, which bind needs; with true the
     // inflater would return the parent. When attachToParent is true, parent must be non-null
     // because addView is called on it.
     View root = inflater.inflate(LayoutIds.fragmentFinesPayId, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}

/*
 * Binds the promo screen's layout: a ConstraintLayout root with six required children, namely an
 * app bar, three text views, an image and a button. Works the same way as the other bindings:
 * inflate builds the view from LayoutIds.fragmentPromo, bind finds each child in order, and a
 * missing id ends in an exception that names it.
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

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPromoBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Found through the shared ResourceIds.appBar id, not a promo-specific one. The search starts
   * from this binding's root, so other layouts that reuse the id do not interfere.
   */
  public final FSAppBar appBar;

  public final AppCompatTextView textView1;

  public final AppCompatImageView imageView;

  public final AppCompatTextView textView2;

  public final AppCompatButton startShopping;

  public final AppCompatTextView textView3;

  /**
   * The button arrives as submitButton and is stored as startShopping. The argument order in bind
   * is what matches them.
   */
  private FragmentPromoBinding(ConstraintLayout root, FSAppBar appBar, AppCompatTextView textView1,
      AppCompatImageView imageView, AppCompatTextView textView2, AppCompatButton submitButton,
      AppCompatTextView textView3) {
    this.root = root;
    this.appBar = appBar;
    this.textView1 = textView1;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.startShopping = submitButton;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPromoBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Six lookups run in the order appBar, text, image, text, button, text. The first null ends
      // the chain with id still set to that lookup's id.
      id = ResourceIds.appBar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.promoTextView1;
        AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (textView1 != null) {
          id = ResourceIds.promoImageView;
          AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
          if (imageView != null) {
            id = ResourceIds.promoTextView2;
            AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
              id = ResourceIds.promoSubmitButton;
              AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
              if (submitButton != null) {
                id = ResourceIds.promoTextView3;
                AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                  // The root is cast to ConstraintLayout only after every child is found, so a
                  // root of another type fails last, with ClassCastException.
                  return new FragmentPromoBinding((ConstraintLayout) view, appBar, textView1,
                      imageView, textView2, submitButton, textView3);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Turns the failing id into its resource name for the message, as the other bindings do.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPromoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final int layout = LayoutIds.fragmentPromo;
    // Inflates without attaching so that the returned view is the layout root, which bind expects;
    // attaching is done by hand just below.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

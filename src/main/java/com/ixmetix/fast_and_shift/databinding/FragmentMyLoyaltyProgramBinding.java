/*
 * Gives typed access to the views of the loyalty program layout. The inflate overloads inflate
 * that layout and delegate to bind, which looks up ten children by id in a fixed order. The
 * binding is built only if every child is present. The first null lookup ends the chain and throws
 * with that resource name, so a binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentMyLoyaltyProgramBinding implements ViewBinding {
  /**
   * This view is root element 
   * 
   */
  private final ConstraintLayout rootView;

  /**
   * myBenefits comes from ResourceIds.loyaltyButton1 and allLevels from loyaltyButton2. Both are
   * AppCompatButton, so only their positions in the constructor keep them apart.
   */
  public final AppCompatButton myBenefits;

  public final FSAppBar appBar;

  /**
   * bodyText and subtitleText come from loyaltyTextView1 and loyaltyTextView2, in that order.
   */
  public final AppCompatTextView bodyText;

  public final AppCompatTextView subtitleText;

  public final View divider;

  public final AppCompatImageView image;

  public final AppCompatButton allLevels;

  public final ConstraintLayout constraintLayout;

  public final AppCompatTextView textView3;

  public final AppCompatTextView textView4;

  /**
   * Views arrive by position in the order bind finds them, and button1 comes first, ahead of the
   * app bar.
   */
  private FragmentMyLoyaltyProgramBinding(ConstraintLayout rootView, AppCompatButton button1,
      FSAppBar appBar, AppCompatTextView textView1, AppCompatTextView textView2,
      View divider, AppCompatImageView imageView, AppCompatButton button2,
      ConstraintLayout constraintLayout, AppCompatTextView textView3, AppCompatTextView textView4) {
    this.rootView = rootView;
    this.myBenefits = button1;
    this.appBar = appBar;
    this.bodyText = textView1;
    this.subtitleText = textView2;
    this.divider = divider;
    this.image = imageView;
    this.allLevels = button2;
    this.constraintLayout = constraintLayout;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMyLoyaltyProgramBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; the view is added to parent afterwards,
    // and only if attachToParent is true, which then requires a non-null parent.
    View view = inflater.inflate(LayoutIds.fragment_my_loyalty_program, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static FragmentMyLoyaltyProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoyaltyProgramBinding bind(@NonNull View root) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    id = ResourceIds.loyaltyButton1;
    AppCompatButton button1 = ViewBindings.findChildViewById(root, id);
    if (button1 != null) {
      id = ResourceIds.appBar;
      FSAppBar appBar = ViewBindings.findChildViewById(root, id);
      if (appBar != null) {
        id = ResourceIds.loyaltyTextView1;
        AppCompatTextView textView1 = ViewBindings.findChildViewById(root, id);
        if (textView1 != null) {
          id = ResourceIds.loyaltyTextView2;
          AppCompatTextView textView2 = ViewBindings.findChildViewById(root, id);
          if (textView2 != null) {
            id = ResourceIds.loyaltyDivider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider != null) {
              id = ResourceIds.loyaltyImageView;
              AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
              if (imageView != null) {
                id = ResourceIds.loyaltyButton2;
                AppCompatButton button2 = ViewBindings.findChildViewById(root, id);
                if (button2 != null) {
                  id = ResourceIds.loyaltyConstraintLayout;
                  ConstraintLayout constraintLayout = ViewBindings.findChildViewById(root, id);
                  if (constraintLayout != null) {
                    id = ResourceIds.loyaltyTextView3;
                    AppCompatTextView textView3 = ViewBindings.findChildViewById(root, id);
                    if (textView3 != null) {
                      id = ResourceIds.loyaltyTextView4;
                      AppCompatTextView textView4 = ViewBindings.findChildViewById(root, id);
                      if (textView4 != null) {
                        // Casts root to ConstraintLayout only after all ten lookups succeed, so a
                        // root of another type fails here with ClassCastException.
                        return new FragmentMyLoyaltyProgramBinding((ConstraintLayout) root, button1, appBar, textView1, textView2, divider, imageView, button2, constraintLayout, textView3, textView4);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

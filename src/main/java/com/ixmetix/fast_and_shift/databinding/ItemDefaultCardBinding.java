/*
 * Binds a default card row whose FSConstraintLayout root holds a card number, a card image, a
 * balance, two further text views, a radio button and a see-balance text. bind looks up seven
 * children by id in a fixed order, and the root itself also serves as the container field. The
 * first absent id ends the search with a NullPointerException naming it. The inflate overloads
 * create item_default_card, add it to a parent if asked, and route it through bind, so every field
 * of a returned binding is set.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDefaultCardBinding implements ViewBinding {
  @NonNull
  private final FSConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cardNumber;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final AppCompatTextView balance;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * This is the same object as rootView; bind assigns it from the root cast rather than from a
   * lookup.
   */
  @NonNull
  public final FSConstraintLayout container;

  @NonNull
  public final AppCompatTextView seeBalance;

  /**
   * Arguments map by position, not by name: textView1 becomes cardNumber, textView2 becomes
   * balance and textView5 becomes seeBalance, while textView3 and textView4 keep their names.
   */
  private ItemDefaultCardBinding(@NonNull FSConstraintLayout rootView,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4, @NonNull AppCompatRadioButton radioButton,
      @NonNull FSConstraintLayout container, @NonNull AppCompatTextView textView5) {
    this.rootView = rootView;
    this.cardNumber = textView1;
    this.cardImage = imageView;
    this.balance = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.radioButton = radioButton;
    this.container = container;
    this.seeBalance = textView5;
  }

  @Override
  @NonNull
  public FSConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.card_text;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ResourceIds.card_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle_text;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.card_detail_text;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds.card_extra_text;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ResourceIds.card_radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // This cast sits between the radio-button and footer lookups, so a root of the wrong type
      // throws ClassCastException before card_footer_text is checked. For example, with all seven
      // children present but a plain ConstraintLayout root, the footer is never searched.
      FSConstraintLayout container = (FSConstraintLayout) rootView;

      // This is the last lookup. If only card_footer_text is missing, the six earlier views were
      // already found and the message names card_footer_text.
      id = ResourceIds.card_footer_text;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new ItemDefaultCardBinding((FSConstraintLayout) rootView, textView1, imageView,
          textView2, textView3, textView4, radioButton, container, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDefaultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_default_card, parent, false);
    // Inflation used attachToRoot false, so the view given to bind is the card root, not the
    // parent; attaching here needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

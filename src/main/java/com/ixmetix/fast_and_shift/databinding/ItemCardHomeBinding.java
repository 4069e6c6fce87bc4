/*
 * Binds the item_card_home layout, a ConstraintLayout root with four required children, to typed
 * fields. Several fields are renamed from the ids bind uses: cardHomeTextView1 becomes panText,
 * cardHomeImageView1 becomes icon, and cardHomeTextView2 becomes bankName. bind casts the root
 * early, after the first lookup, and then checks the remaining three children before calling the
 * private constructor.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardHomeBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView panText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  /**
   * Found under the shared ResourceIds.beneficiaryImageView3 constant; lookups only search below
   * this root, so the same id in other layouts does not interfere.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView bankName;

  /**
   * Field names differ from the parameter names, so the link between each id and its field rests
   * on argument position; the two text views share a type and would compile even if swapped.
   */
  private ItemCardHomeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardHomeTextView1,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      @NonNull androidx.appcompat.widget.AppCompatImageView cardHomeImageView1,
      @NonNull androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardHomeTextView2) {
    this.rootView = rootView;
    this.panText = cardHomeTextView1;
    this.constraintLayout = constraintLayout;
    this.icon = cardHomeImageView1;
    this.beneficiaryImageView3 = beneficiaryImageView3;
    this.bankName = cardHomeTextView2;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The first null result breaks out of the missingId block with id still holding that constant.
   * For example, if cardHomeImageView1 is missing, the text lookup passes, the root cast runs, and
   * the message then names cardHomeImageView1.
   */
  @NonNull
  public static ItemCardHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cardHomeTextView1;
      androidx.appcompat.widget.AppCompatTextView cardHomeTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardHomeTextView1 == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root is cast here after only one lookup, so a root of
      // the wrong type throws ClassCastException before the remaining three children are checked.
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = ResourceIds.cardHomeImageView1;
      androidx.appcompat.widget.AppCompatImageView cardHomeImageView1 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardHomeImageView1 == null) {
        break missingId;
      }

      id = ResourceIds.beneficiaryImageView3;
      androidx.appcompat.widget.AppCompatImageView beneficiaryImageView3 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryImageView3 == null) {
        break missingId;
      }

      id = ResourceIds.cardHomeTextView2;
      androidx.appcompat.widget.AppCompatTextView cardHomeTextView2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardHomeTextView2 == null) {
        break missingId;
      }

      return new ItemCardHomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cardHomeTextView1, constraintLayout, cardHomeImageView1, beneficiaryImageView3,
          cardHomeTextView2);
    }
    // Reached only by break; turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemCardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attaching with attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_card_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemCardHomeBinding.bind(root);
  }
}

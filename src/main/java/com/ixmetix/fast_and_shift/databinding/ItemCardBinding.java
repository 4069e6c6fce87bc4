/*
 * Binds the item_card layout, a ConstraintLayout root with fourteen required children, to fifteen
 * typed fields, one of which is the root itself. The fields carry different names from the ids
 * bind searches: for example, the view under ResourceIds.cardTextView1 ends up in cardBalance. The
 * link between each id and its field exists only in the order of the constructor arguments.
 * inflate builds the tree and then calls bind, which checks every child before construction, so no
 * field of a built binding is null.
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

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Holds the view found under ResourceIds.cardImageView1; the id-to-field mapping for every field
   * here is made by argument position in the constructor.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView autofill;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView cardBalance;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat cardBalanceHiddenLayout;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat cardBalanceShownLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView seeBalance;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deleteCard;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textView2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView cardTypeLogo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView refreshView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout deleteCardLy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textView3;

  /**
   * Not a child: bind passes the cast root here, so this is the object getRoot returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textView4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textView5;

  /**
   * Parameters are renamed on assignment, for example cardLinearLayout1 to cardBalanceHiddenLayout
   * and cardLayout2 to deleteCardLy. Several parameters share a type, so swapping two of them in
   * bind or here would still compile but store views in the wrong fields.
   */
  private ItemCardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView cardImageView1,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView1,
      @NonNull androidx.appcompat.widget.LinearLayoutCompat cardLinearLayout1,
      @NonNull androidx.appcompat.widget.LinearLayoutCompat cardLinearLayout2,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView2,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView3,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout cardLayout1,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView4,
      @NonNull androidx.appcompat.widget.AppCompatImageView cardImageView2,
      @NonNull androidx.appcompat.widget.AppCompatImageView cardImageView3,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout cardLayout2,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView5,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView6,
      @NonNull androidx.appcompat.widget.AppCompatTextView cardTextView7) {
    this.rootView = rootView;
    this.autofill = cardImageView1;
    this.cardBalance = cardTextView1;
    this.cardBalanceHiddenLayout = cardLinearLayout1;
    this.cardBalanceShownLayout = cardLinearLayout2;
    this.seeBalance = cardTextView2;
    this.deleteCard = cardTextView3;
    this.constraintLayout1 = cardLayout1;
    this.textView2 = cardTextView4;
    this.cardTypeLogo = cardImageView2;
    this.refreshView = cardImageView3;
    this.deleteCardLy = cardLayout2;
    this.textView3 = cardTextView5;
    this.constraintLayout = constraintLayout;
    this.textView4 = cardTextView6;
    this.textView5 = cardTextView7;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs fourteen lookups in a fixed order, and the first null breaks out of the missingId block
   * with id still set. For example, if cardTextView3 and cardTextView7 are both absent, the search
   * stops at cardTextView3, so its resource name is reported and cardTextView7 is never checked.
   */
  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cardImageView1;
      androidx.appcompat.widget.AppCompatImageView cardImageView1 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImageView1 == null) {
        break missingId;
      }

      id = ResourceIds.cardTextView1;
      androidx.appcompat.widget.AppCompatTextView cardTextView1 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView1 == null) {
        break missingId;
      }

      id = ResourceIds.cardLinearLayout1;
      androidx.appcompat.widget.LinearLayoutCompat cardLinearLayout1 = (androidx.appcompat.widget.LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (cardLinearLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.cardLinearLayout2;
      androidx.appcompat.widget.LinearLayoutCompat cardLinearLayout2 = (androidx.appcompat.widget.LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (cardLinearLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.cardTextView2;
      androidx.appcompat.widget.AppCompatTextView cardTextView2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView2 == null) {
        break missingId;
      }

      id = ResourceIds.cardTextView3;
      androidx.appcompat.widget.AppCompatTextView cardTextView3 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView3 == null) {
        break missingId;
      }

      // The constant is spelled cardLayout_1 while the local is cardLayout1; they are separate
      // names, so renaming one does not rename the other.
      id = ResourceIds.cardLayout_1;
      androidx.constraintlayout.widget.ConstraintLayout cardLayout1 = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.cardTextView4;
      androidx.appcompat.widget.AppCompatTextView cardTextView4 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView4 == null) {
        break missingId;
      }

      id = ResourceIds.cardImageView2;
      androidx.appcompat.widget.AppCompatImageView cardImageView2 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImageView2 == null) {
        break missingId;
      }

      id = ResourceIds.cardImageView3;
      androidx.appcompat.widget.AppCompatImageView cardImageView3 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImageView3 == null) {
        break missingId;
      }

      id = ResourceIds.cardLayout_2;
      androidx.constraintlayout.widget.ConstraintLayout cardLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.cardTextView5;
      androidx.appcompat.widget.AppCompatTextView cardTextView5 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView5 == null) {
        break missingId;
      }

      // This root cast sits between lookups: it runs only after the first twelve children were
      // found. A root that is not a ConstraintLayout throws ClassCastException before
      // cardTextView6 and cardTextView7 are checked.
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = ResourceIds.cardTextView6;
      androidx.appcompat.widget.AppCompatTextView cardTextView6 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView6 == null) {
        break missingId;
      }

      id = ResourceIds.cardTextView7;
      androidx.appcompat.widget.AppCompatTextView cardTextView7 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTextView7 == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. For example, cardImageView2
      // lands in cardTypeLogo and cardImageView3 in refreshView, so swapping those two would
      // compile but exchange the fields.
      return new ItemCardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cardImageView1, cardTextView1, cardLinearLayout1, cardLinearLayout2, cardTextView2,
          cardTextView3, cardLayout1, cardTextView4, cardImageView2, cardImageView3, cardLayout2,
          cardTextView5, constraintLayout, cardTextView6, cardTextView7);
    }
    // Only the break path reaches here; getResourceName maps the failed id to a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so no parent layout params apply and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is deferred to the check below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemCardBinding.bind(root);
  }
}

/*
 * Binds the rating screen's layout: a FrameLayout root holding six check boxes, two linear
 * layouts, one button and five Lottie animation views, 14 required children in all. inflate builds
 * the tree from LayoutIds.fragmentRate and passes its root to bind. bind looks up the children in
 * a fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRateBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to FrameLayout after all children are found.
   */
  private final FrameLayout root;

  /**
   * The checkBox and animation fields keep the numbering of their ResourceIds constants, for
   * example rateCheckBox3 goes to checkBox3. Nothing in this class ties a check box to an
   * animation beyond that shared number.
   */
  public final AppCompatCheckBox checkBox1;

  public final LinearLayoutCompat linearLayout1;

  public final AppCompatCheckBox checkBox2;

  public final AppCompatCheckBox checkBox3;

  public final AppCompatCheckBox checkBox4;

  public final AppCompatCheckBox checkBox5;

  public final AppCompatButton button;

  public final AppCompatCheckBox checkBox6;

  /**
   * LottieAnimationView comes from the Lottie library. bind only finds and stores these views; it
   * does not load or start any animation.
   */
  public final LottieAnimationView animation1;

  public final LottieAnimationView animation2;

  public final LottieAnimationView animation3;

  public final LottieAnimationView animation4;

  public final LottieAnimationView animation5;

  public final LinearLayoutCompat linearLayout2;

  /**
   * Parameter names match the field names here, but the assignments still depend on bind passing
   * arguments in the declared order. Six of them share the type AppCompatCheckBox, so a swap among
   * those would not be caught by the compiler.
   */
  private FragmentRateBinding(FrameLayout root, AppCompatCheckBox checkBox1,
      LinearLayoutCompat linearLayout1, AppCompatCheckBox checkBox2, AppCompatCheckBox checkBox3,
      AppCompatCheckBox checkBox4, AppCompatCheckBox checkBox5, AppCompatButton button,
      AppCompatCheckBox checkBox6, LottieAnimationView animation1,
      LottieAnimationView animation2, LottieAnimationView animation3,
      LottieAnimationView animation4, LottieAnimationView animation5,
      LinearLayoutCompat linearLayout2) {
    this.root = root;
    this.checkBox1 = checkBox1;
    this.linearLayout1 = linearLayout1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.button = button;
    this.checkBox6 = checkBox6;
    this.animation1 = animation1;
    this.animation2 = animation2;
    this.animation3 = animation3;
    this.animation4 = animation4;
    this.animation5 = animation5;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRateBinding bind(@NonNull View view) {
    int id;
    // Exits to the error path only by falling out of the nested ifs. Every successful run returns
    // from the innermost branch.
    missingId: {
      id = ResourceIds.rateCheckBox1;
      // The lookup order is checkBox1, linearLayout1, checkBox2 through checkBox5, button,
      // checkBox6, animation1 through animation5, then linearLayout2. When several ids are
      // missing, only the earliest in this order is reported.
      AppCompatCheckBox checkBox1 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
      if (checkBox1 != null) {
        id = ResourceIds.rateLinearLayout1;
        LinearLayoutCompat linearLayout1 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (linearLayout1 != null) {
          id = ResourceIds.rateCheckBox2;
          AppCompatCheckBox checkBox2 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
          if (checkBox2 != null) {
            id = ResourceIds.rateCheckBox3;
            AppCompatCheckBox checkBox3 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox3 != null) {
              id = ResourceIds.rateCheckBox4;
              AppCompatCheckBox checkBox4 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
              if (checkBox4 != null) {
                id = ResourceIds.rateCheckBox5;
                AppCompatCheckBox checkBox5 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
                if (checkBox5 != null) {
                  id = ResourceIds.rateButton;
                  AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                  if (button != null) {
                    id = ResourceIds.rateCheckBox6;
                    AppCompatCheckBox checkBox6 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
                    if (checkBox6 != null) {
                      id = ResourceIds.rateAnimation1;
                      // A view under this id of any other class makes the cast throw
                      // ClassCastException here, before the null check.
                      LottieAnimationView animation1 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                      if (animation1 != null) {
                        id = ResourceIds.rateAnimation2;
                        LottieAnimationView animation2 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                        if (animation2 != null) {
                          id = ResourceIds.rateAnimation3;
                          LottieAnimationView animation3 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                          if (animation3 != null) {
                            id = ResourceIds.rateAnimation4;
                            LottieAnimationView animation4 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                            if (animation4 != null) {
                              id = ResourceIds.rateAnimation5;
                              LottieAnimationView animation5 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                              if (animation5 != null) {
                                id = ResourceIds.rateLinearLayout2;
                                LinearLayoutCompat linearLayout2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                if (linearLayout2 != null) {
                                  // Reached only once all 14 lookups return non-null views.
                                  return new FragmentRateBinding((FrameLayout) view, checkBox1,
                                      linearLayout1, checkBox2, checkBox3, checkBox4, checkBox5,
                                      button, checkBox6, animation1, animation2, animation3,
                                      animation4, animation5, linearLayout2);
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
            }
          }
        }
      }
      break missingId;
    }
    // For example, if every lookup up to rateAnimation2 succeeds and that one returns null, id
    // still holds rateAnimation2 when control arrives here, and the message names that entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  public static FragmentRateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final int layout = LayoutIds.fragmentRate;
    // Passing false keeps the returned view as the FrameLayout root, not the parent, which is what
    // bind's cast requires.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Ties the profile screen's layout to typed fields, so callers reach its 33 required child views
 * without repeated lookups. An instance comes from bind, or from inflate, which builds the view
 * tree from LayoutIds.fragmentProfile and then hands its top view to bind. bind looks up each
 * child by a ResourceIds constant in a fixed order and stops at the first one it cannot find,
 * throwing an error that names that id. Only when every lookup succeeds does it call the private
 * constructor, which stores each view in a final field. After that the instance holds fixed
 * references and does no further lookups.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so code that works with any binding can still ask this one for its top
 * view through getRoot.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it was given to MotionLayout only after all child
   * lookups pass, so a root of another class fails with ClassCastException at the very end of
   * bind.
   */
  private final MotionLayout root;

  /**
   * Fields are public and final: callers read the views directly, and which view each field refers
   * to is fixed at construction.
   */
  public final AppCompatTextView userName;

  public final AppCompatTextView fsId;

  /**
   * Typed only as View, so the lookup needs no cast and a view of any class placed under this id
   * will bind. The same holds for every divider and line field below.
   */
  public final View statusTvUnderline;

  public final AppCompatTextView fsIdLayout;

  public final AppCompatTextView statusTv;

  public final AppCompatTextView identifyLayout;

  public final AppCompatImageView imageView1;

  public final AppCompatTextView myLoyaltyProgram;

  public final AppCompatTextView settings;

  public final AppCompatTextView personalData;

  public final AppCompatImageView imageView2;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView myBlockChainAddress;

  public final View identificationDivider;

  public final AppCompatTextView referral;

  public final AppCompatTextView autoPayment;

  public final AppCompatTextView defaultPaymentMethod;

  public final View myLoyaltyProgramUnderline;

  public final AppCompatTextView carsAndFines;

  public final View myBlockChainAddressLine;

  public final AppCompatTextView powerfull;

  public final AppCompatTextView beneficiaries;

  public final AppCompatTextView contactUs;

  public final AppCompatTextView helpText;

  public final AppCompatTextView termsConditions;

  public final View autoPaymentLine;

  public final NestedScrollView scrollView;

  public final AppCompatImageView imageView3;

  public final AppCompatTextView logOut;

  public final View divider6;

  public final AppCompatTextView appVersion;

  public final View divider7;

  public final ConstraintLayout bottomLayout;

  /**
   * Takes the views by position, and its parameter names differ from the field names: textView1 is
   * stored as userName, textView2 as fsId, divider1 as statusTvUnderline, and so on. The order of
   * arguments in bind is therefore the only link between a found view and its field. Swapping two
   * arguments of the same type would still compile and would silently put views in the wrong
   * fields.
   */
  private FragmentProfileBinding(MotionLayout root, AppCompatTextView textView1,
      AppCompatTextView textView2, View divider1, AppCompatTextView textView3,
      AppCompatTextView textView4, AppCompatTextView textView5, AppCompatImageView imageView1,
      AppCompatTextView textView6, AppCompatTextView textView7, AppCompatTextView textView8,
      AppCompatImageView imageView2, ConstraintLayout contentLayout, AppCompatTextView textView9,
      View divider2, AppCompatTextView textView10, AppCompatTextView textView11,
      AppCompatTextView textView12, View divider3, AppCompatTextView textView13, View divider4,
      AppCompatTextView textView14, AppCompatTextView textView15, AppCompatTextView textView16,
      AppCompatTextView textView17, AppCompatTextView textView18, View divider5,
      NestedScrollView scrollView, AppCompatImageView imageView3, AppCompatTextView textView19,
      View divider6, AppCompatTextView textView20, View divider7,
      ConstraintLayout bottomLayout) {
    // Each line only stores a reference. No null checks are needed here because bind calls this
    // constructor only after all of its lookups return non-null views.
    this.root = root;
    this.userName = textView1;
    this.fsId = textView2;
    this.statusTvUnderline = divider1;
    this.fsIdLayout = textView3;
    this.statusTv = textView4;
    this.identifyLayout = textView5;
    this.imageView1 = imageView1;
    this.myLoyaltyProgram = textView6;
    this.settings = textView7;
    this.personalData = textView8;
    this.imageView2 = imageView2;
    this.contentLayout = contentLayout;
    this.myBlockChainAddress = textView9;
    this.identificationDivider = divider2;
    this.referral = textView10;
    this.autoPayment = textView11;
    this.defaultPaymentMethod = textView12;
    this.myLoyaltyProgramUnderline = divider3;
    this.carsAndFines = textView13;
    this.myBlockChainAddressLine = divider4;
    this.powerfull = textView14;
    this.beneficiaries = textView15;
    this.contactUs = textView16;
    this.helpText = textView17;
    this.termsConditions = textView18;
    this.autoPaymentLine = divider5;
    this.scrollView = scrollView;
    this.imageView3 = imageView3;
    this.logOut = textView19;
    this.divider6 = divider6;
    this.appVersion = textView20;
    this.divider7 = divider7;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Narrows ViewBinding's return type to MotionLayout, so callers can use its transition API
   * without a cast. It returns the same object that bind was given.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  /**
   * Binds a view that is already inflated. The view must be a MotionLayout with every required id
   * somewhere below it. Fails with NullPointerException on the first absent child, and with
   * ClassCastException if the view under some id has a different class than its field.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    // Always holds the id of the most recent lookup. When a lookup fails, this is exactly the id
    // that came back null, which is how the error message can name the missing view.
    int id;
    // Labeled block. On success, the method returns from inside the nested ifs, so control reaches
    // the end of this block only when some lookup returned null.
    missingId: {
      id = ResourceIds.profileTextView1;
      // ViewBindings.findChildViewById searches the descendants of view, not view itself, and
      // yields null when the id is absent. The cast applies to the result: a null passes through
      // to the check below, while a found view of the wrong class fails right here.
      AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (textView1 != null) {
        id = ResourceIds.profileTextView2;
        AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (textView2 != null) {
          id = ResourceIds.profileDivider1;
          View divider1 = ViewBindings.findChildViewById(view, id);
          if (divider1 != null) {
            id = ResourceIds.profileTextView3;
            AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (textView3 != null) {
              id = ResourceIds.profileTextView4;
              AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
              if (textView4 != null) {
                id = ResourceIds.profileTextView5;
                AppCompatTextView textView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (textView5 != null) {
                  id = ResourceIds.profileImageView1;
                  AppCompatImageView imageView1 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                  if (imageView1 != null) {
                    id = ResourceIds.profileTextView6;
                    AppCompatTextView textView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (textView6 != null) {
                      id = ResourceIds.profileTextView7;
                      AppCompatTextView textView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                      if (textView7 != null) {
                        id = ResourceIds.profileTextView8;
                        AppCompatTextView textView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (textView8 != null) {
                          id = ResourceIds.profileImageView2;
                          AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                          if (imageView2 != null) {
                            id = ResourceIds.profileContentLayout;
                            // contentLayout, scrollView and bottomLayout are containers, but they
                            // are looked up like any other child. Every search starts from view,
                            // so how the ids are nested inside these containers does not affect
                            // the lookups.
                            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                              id = ResourceIds.profileTextView9;
                              AppCompatTextView textView9 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                              if (textView9 != null) {
                                id = ResourceIds.profileDivider2;
                                View divider2 = ViewBindings.findChildViewById(view, id);
                                if (divider2 != null) {
                                  id = ResourceIds.profileTextView10;
                                  AppCompatTextView textView10 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                  if (textView10 != null) {
                                    id = ResourceIds.profileTextView11;
                                    AppCompatTextView textView11 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (textView11 != null) {
                                      id = ResourceIds.profileTextView12;
                                      AppCompatTextView textView12 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                      if (textView12 != null) {
                                        id = ResourceIds.profileDivider3;
                                        View divider3 = ViewBindings.findChildViewById(view, id);
                                        if (divider3 != null) {
                                          id = ResourceIds.profileTextView13;
                                          AppCompatTextView textView13 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                          if (textView13 != null) {
                                            id = ResourceIds.profileDivider4;
                                            View divider4 = ViewBindings.findChildViewById(view, id);
                                            if (divider4 != null) {
                                              id = ResourceIds.profileTextView14;
                                              AppCompatTextView textView14 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                              if (textView14 != null) {
                                                id = ResourceIds.profileTextView15;
                                                AppCompatTextView textView15 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                if (textView15 != null) {
                                                  id = ResourceIds.profileTextView16;
                                                  AppCompatTextView textView16 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                  if (textView16 != null) {
                                                    id = ResourceIds.profileTextView17;
                                                    AppCompatTextView textView17 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView17 != null) {
                                                      id = ResourceIds.profileTextView18;
                                                      AppCompatTextView textView18 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                      if (textView18 != null) {
                                                        id = ResourceIds.profileDivider5;
                                                        View divider5 = ViewBindings.findChildViewById(view, id);
                                                        if (divider5 != null) {
                                                          id = ResourceIds.profileScrollView;
                                                          // The scroll container is required like the rest. A
                                                          // layout variant without it fails here before any
                                                          // later id is tried.
                                                          NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                          if (scrollView != null) {
                                                            id = ResourceIds.profileImageView3;
                                                            AppCompatImageView imageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                            if (imageView3 != null) {
                                                              id = ResourceIds.profileTextView19;
                                                              AppCompatTextView textView19 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                              if (textView19 != null) {
                                                                id = ResourceIds.profileDivider6;
                                                                View divider6 = ViewBindings.findChildViewById(view, id);
                                                                if (divider6 != null) {
                                                                  id = ResourceIds.profileTextView20;
                                                                  AppCompatTextView textView20 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                  if (textView20 != null) {
                                                                    id = ResourceIds.profileDivider7;
                                                                    View divider7 = ViewBindings.findChildViewById(view, id);
                                                                    if (divider7 != null) {
                                                                      id = ResourceIds.profileBottomLayout;
                                                                      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                      if (bottomLayout != null) {
                                                                        // Reached only after all 33 child lookups succeed.
                                                                        // Casting view to MotionLayout is the last check
                                                                        // made.
                                                                        return new FragmentProfileBinding((MotionLayout) view, textView1,
                                                                            textView2, divider1, textView3, textView4, textView5, imageView1,
                                                                            textView6, textView7, textView8, imageView2, contentLayout, textView9,
                                                                            divider2, textView10, textView11, textView12, divider3, textView13,
                                                                            divider4, textView14, textView15, textView16, textView17, textView18,
                                                                            divider5, scrollView, imageView3, textView19, divider6, textView20,
                                                                            divider7, bottomLayout);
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
              }
            }
          }
        }
      }
      // Runs only when a lookup fell through a null check. It leaves the block with id still set
      // to the missing view's id.
      break missingId;
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry name. For
    // example, if every lookup up to profileDivider3 succeeds and that one returns null, id still
    // holds profileDivider3 and the message names its entry. An id with no resource entry would
    // make this call throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    // The local String reuses the label's name; Java allows this because labels and variables live
    // in separate namespaces. The failure surfaces as NullPointerException, not as a custom type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so layout params declared on the XML root are not applied, and the
   * root is returned unattached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When parent is non-null, it also
   * supplies layout params for the inflated root even if the root is not attached.
   */
  public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final int layout = LayoutIds.fragmentProfile;
    // Always passes false, so the inflater returns the layout's own root rather than parent. bind
    // needs that root, because it casts it to MotionLayout and searches below it.
    View root = inflater.inflate(layout, parent, false);
    // The view is added before bind checks its children, so if bind throws, parent still holds the
    // added view.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id and type checks happen in bind. inflate adds none of its own.
    return bind(root);
  }
}

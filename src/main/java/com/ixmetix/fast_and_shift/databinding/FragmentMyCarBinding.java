/*
 * Gives typed, named access to the views of the car details layout, so callers need no repeated
 * lookups. Both inflate overloads inflate the layout and hand the tree to bind. bind looks up
 * fifty child views by resource id in a fixed order and passes them, with the root, to the private
 * constructor in that same order. The constructor stores each view in a final field, so a binding
 * either holds every view or is never created. If any lookup returns null, bind stops at that id
 * and throws with the resource name instead of returning a partial binding.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSFrameLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * The constructor is private, so instances come only from bind, either directly or through one of
 * the inflate overloads; all view fields are final and are assigned once.
 */
public final class FragmentMyCarBinding implements ViewBinding {
  /**
   * This view is root element 
   * 
   */
  private final ConstraintLayout rootView;

  /**
   * Looked up with the shared ResourceIds.appBar constant, the same id the loyalty program and
   * referrals bindings use for their app bars, so a single app bar id serves all three layouts.
   */
  public final FSAppBar appBar;

  /**
   * Filled from the view found under ResourceIds.myCarTextView1. The field name and the lookup id
   * are unrelated, and the constructor's assignments are the only link between them.
   */
  public final AppCompatTextView stripLabel;

  public final AppCompatImageView imageView1;

  /**
   * Holds the plain View found under ResourceIds.myCarDivider1; it is typed only as View, so no
   * widget-specific methods are available without a cast.
   */
  public final View technicalNumberDivider;

  public final AppCompatImageView imageView2;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout1, the first of nine
   * ConstraintLayout children looked up by bind.
   */
  public final ConstraintLayout finesLayout;

  public final View divider2;

  /**
   * Holds the text view found under ResourceIds.myCarTextView2.
   */
  public final AppCompatTextView finesCount;

  public final AppCompatImageView imageView3;

  /**
   * Holds the text view found under ResourceIds.myCarTextView3, which bind looks up right after
   * myCarImageView3.
   */
  public final AppCompatTextView infoPlateNumber;

  public final View divider3;

  public final AppCompatImageView imageView4;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout2.
   */
  public final ConstraintLayout parkingLayout;

  /**
   * Unlike its neighbours, this image view comes from the unprefixed ResourceIds.imageView
   * constant, the same constant FragmentMyReferralsBinding uses for its own image view.
   */
  public final AppCompatImageView imageView5;

  /**
   * Holds the text view found under ResourceIds.myCarTextView4.
   */
  public final AppCompatTextView technicalNumber;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout3.
   */
  public final ConstraintLayout aswaLayout;

  /**
   * infoSecondText and detailSecondText come from myCarTextView5 and myCarTextView6, which are
   * looked up one after the other in bind.
   */
  public final AppCompatTextView infoSecondText;

  public final AppCompatTextView detailSecondText;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout4.
   */
  public final ConstraintLayout propertyTaxLayout;

  /**
   * Holds the text view found under ResourceIds.myCarTextView7.
   */
  public final AppCompatTextView rowTitle;

  public final AppCompatTextView textView8;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout5.
   */
  public final ConstraintLayout infoPlateNumberLayout;

  public final AppCompatTextView textView9;

  public final AppCompatTextView textView10;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout6.
   */
  public final ConstraintLayout technicalNumberLayout;

  public final AppCompatTextView textView11;

  /**
   * paymentTabContainer and informationTabContainer come from myCarLinearLayout1 and
   * myCarLinearLayout2. Both have the same type, so only their order in the constructor keeps them
   * apart.
   */
  public final LinearLayoutCompat paymentTabContainer;

  public final LinearLayoutCompat informationTabContainer;

  public final AppCompatTextView textView12;

  public final View divider4;

  public final AppCompatTextView textView13;

  public final AppCompatImageView imageView6;

  public final View divider5;

  public final AppCompatImageView imageView7;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout7.
   */
  public final ConstraintLayout infoNameLayout;

  public final LinearLayoutCompat linearLayout3;

  public final AppCompatImageView imageView8;

  public final View divider6;

  public final AppCompatTextView textView14;

  public final AppCompatImageView imageView9;

  public final AppCompatImageView imageView10;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout8.
   */
  public final ConstraintLayout infoEngineLayout;

  /**
   * Holds the scroll container found under ResourceIds.myCarScrollView.
   */
  public final NestedScrollView scrollView;

  /**
   * Holds the FSFrameLayout found under ResourceIds.myCarFrameLayout; its declared type must match
   * the view in the layout, or the assignment in bind fails with a ClassCastException.
   */
  public final FSFrameLayout frameLayout;

  /**
   * Holds the Material TabLayout found under ResourceIds.myCarTabLayout.
   */
  public final TabLayout tabLayout;

  public final AppCompatTextView textView15;

  public final AppCompatImageView imageView11;

  public final View divider7;

  /**
   * Holds the container found under ResourceIds.myCarConstraintLayout9, the last ConstraintLayout
   * child looked up.
   */
  public final ConstraintLayout infoCmptlLayout;

  public final AppCompatTextView textView16;

  /**
   * Takes the views by position, in exactly the order bind finds them. Many parameters share a
   * type: sixteen text views, eleven image views, seven dividers and nine constraintLayoutN
   * containers. Swapping two arguments of the same type therefore still compiles but wires a field
   * to the wrong view.
   */
  private FragmentMyCarBinding(ConstraintLayout rootView, FSAppBar appBar,
      AppCompatTextView textView1, AppCompatImageView imageView1, View divider1,
      AppCompatImageView imageView2, ConstraintLayout constraintLayout1, View divider2,
      AppCompatTextView textView2, AppCompatImageView imageView3, AppCompatTextView textView3,
      View divider3, AppCompatImageView imageView4, ConstraintLayout constraintLayout2,
      AppCompatImageView imageView5, AppCompatTextView textView4, ConstraintLayout constraintLayout3,
      AppCompatTextView textView5, AppCompatTextView textView6, ConstraintLayout constraintLayout4,
      AppCompatTextView textView7, AppCompatTextView textView8, ConstraintLayout constraintLayout5,
      AppCompatTextView textView9, AppCompatTextView textView10, ConstraintLayout constraintLayout6,
      AppCompatTextView textView11, LinearLayoutCompat linearLayout1,
      LinearLayoutCompat linearLayout2, AppCompatTextView textView12, View divider4,
      AppCompatTextView textView13, AppCompatImageView imageView6, View divider5,
      AppCompatImageView imageView7, ConstraintLayout constraintLayout7, LinearLayoutCompat linearLayout3,
      AppCompatImageView imageView8, View divider6, AppCompatTextView textView14,
      AppCompatImageView imageView9, AppCompatImageView imageView10, ConstraintLayout constraintLayout8,
      NestedScrollView scrollView, FSFrameLayout frameLayout, TabLayout tabLayout,
      AppCompatTextView textView15, AppCompatImageView imageView11, View divider7,
      ConstraintLayout constraintLayout9, AppCompatTextView textView16) {
    // The root is stored privately and is reached only through getRoot.
    this.rootView = rootView;
    this.appBar = appBar;
    // The generic parameter names become screen-specific field names here; for example textView1
    // becomes stripLabel and divider1 becomes technicalNumberDivider. Renaming a field means
    // changing only its assignment, while renaming a parameter means keeping bind's argument order
    // in step.
    this.stripLabel = textView1;
    this.imageView1 = imageView1;
    this.technicalNumberDivider = divider1;
    this.imageView2 = imageView2;
    this.finesLayout = constraintLayout1;
    this.divider2 = divider2;
    this.finesCount = textView2;
    this.imageView3 = imageView3;
    this.infoPlateNumber = textView3;
    this.divider3 = divider3;
    this.imageView4 = imageView4;
    this.parkingLayout = constraintLayout2;
    this.imageView5 = imageView5;
    this.technicalNumber = textView4;
    this.aswaLayout = constraintLayout3;
    this.infoSecondText = textView5;
    this.detailSecondText = textView6;
    this.propertyTaxLayout = constraintLayout4;
    this.rowTitle = textView7;
    this.textView8 = textView8;
    this.infoPlateNumberLayout = constraintLayout5;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.technicalNumberLayout = constraintLayout6;
    this.textView11 = textView11;
    // linearLayout1 and linearLayout2 are renamed to the two tab containers, while linearLayout3
    // further down keeps its generic name.
    this.paymentTabContainer = linearLayout1;
    this.informationTabContainer = linearLayout2;
    this.textView12 = textView12;
    this.divider4 = divider4;
    this.textView13 = textView13;
    this.imageView6 = imageView6;
    this.divider5 = divider5;
    this.imageView7 = imageView7;
    this.infoNameLayout = constraintLayout7;
    this.linearLayout3 = linearLayout3;
    this.imageView8 = imageView8;
    this.divider6 = divider6;
    this.textView14 = textView14;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.infoEngineLayout = constraintLayout8;
    this.scrollView = scrollView;
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
    this.textView15 = textView15;
    this.imageView11 = imageView11;
    this.divider7 = divider7;
    this.infoCmptlLayout = constraintLayout9;
    this.textView16 = textView16;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same instance bind received. Its static type is ConstraintLayout because bind
    // casts root to that type before construction.
    return rootView;
  }

  /**
   * Requires parent to be non-null whenever attachToParent is true, because addView is called on
   * it directly.
   */
  public static FragmentMyCarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without attaching the view. The call then returns the inflated view itself rather than
    // parent, and that view is what bind needs as its root.
    View view = inflater.inflate(LayoutIds.fragment_my_car, parent, false);
    if (attachToParent) {
      // Attachment happens by hand only when requested, so by default the caller decides when and
      // where the view is added.
      parent.addView(view);
    }

    // bind runs after any addView. If a child is missing, the exception is thrown even though the
    // view may already have been added to parent.
    return bind(view);
  }

  @NonNull
  public static FragmentMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout gets no parent layout parameters and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarBinding bind(@NonNull View root) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id always holds the id of the lookup in progress. When a lookup returns null, control drops
    // out of every enclosing if with id unchanged, which is how the throw at the end knows what
    // was missing.
    id = ResourceIds.appBar;
    // findChildViewById searches the children of root and their descendants, not root itself. The
    // result is cast to the type of the variable, so a view of another class under this id fails
    // with ClassCastException rather than returning null.
    FSAppBar appBar = ViewBindings.findChildViewById(root, id);
    if (appBar != null) {
      id = ResourceIds.myCarTextView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(root, id);
      if (textView1 != null) {
        // Example: if the tree contains the app bar and myCarTextView1 but not myCarImageView1,
        // this step leaves id at ResourceIds.myCarImageView1. Every remaining if is skipped, and
        // the exception message names that resource.
        id = ResourceIds.myCarImageView1;
        AppCompatImageView imageView1 = ViewBindings.findChildViewById(root, id);
        if (imageView1 != null) {
          id = ResourceIds.myCarDivider1;
          View divider1 = ViewBindings.findChildViewById(root, id);
          if (divider1 != null) {
            id = ResourceIds.myCarImageView2;
            AppCompatImageView imageView2 = ViewBindings.findChildViewById(root, id);
            if (imageView2 != null) {
              id = ResourceIds.myCarConstraintLayout1;
              ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(root, id);
              if (constraintLayout1 != null) {
                id = ResourceIds.myCarDivider2;
                View divider2 = ViewBindings.findChildViewById(root, id);
                if (divider2 != null) {
                  id = ResourceIds.myCarTextView2;
                  AppCompatTextView textView2 = ViewBindings.findChildViewById(root, id);
                  if (textView2 != null) {
                    id = ResourceIds.myCarImageView3;
                    AppCompatImageView imageView3 = ViewBindings.findChildViewById(root, id);
                    if (imageView3 != null) {
                      id = ResourceIds.myCarTextView3;
                      AppCompatTextView textView3 = ViewBindings.findChildViewById(root, id);
                      if (textView3 != null) {
                        id = ResourceIds.myCarDivider3;
                        View divider3 = ViewBindings.findChildViewById(root, id);
                        if (divider3 != null) {
                          id = ResourceIds.myCarImageView4;
                          AppCompatImageView imageView4 = ViewBindings.findChildViewById(root, id);
                          if (imageView4 != null) {
                            id = ResourceIds.myCarConstraintLayout2;
                            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(root, id);
                            if (constraintLayout2 != null) {
                              // This step switches to the unprefixed ResourceIds.imageView, and
                              // the view it finds becomes the imageView5 field.
                              id = ResourceIds.imageView;
                              AppCompatImageView imageView5 = ViewBindings.findChildViewById(root, id);
                              if (imageView5 != null) {
                                id = ResourceIds.myCarTextView4;
                                AppCompatTextView textView4 = ViewBindings.findChildViewById(root, id);
                                if (textView4 != null) {
                                  id = ResourceIds.myCarConstraintLayout3;
                                  ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(root, id);
                                  if (constraintLayout3 != null) {
                                    id = ResourceIds.myCarTextView5;
                                    AppCompatTextView textView5 = ViewBindings.findChildViewById(root, id);
                                    if (textView5 != null) {
                                      id = ResourceIds.myCarTextView6;
                                      AppCompatTextView textView6 = ViewBindings.findChildViewById(root, id);
                                      if (textView6 != null) {
                                        id = ResourceIds.myCarConstraintLayout4;
                                        ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(root, id);
                                        if (constraintLayout4 != null) {
                                          id = ResourceIds.myCarTextView7;
                                          AppCompatTextView textView7 = ViewBindings.findChildViewById(root, id);
                                          if (textView7 != null) {
                                            id = ResourceIds.myCarTextView8;
                                            AppCompatTextView textView8 = ViewBindings.findChildViewById(root, id);
                                            if (textView8 != null) {
                                              id = ResourceIds.myCarConstraintLayout5;
                                              ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(root, id);
                                              if (constraintLayout5 != null) {
                                                id = ResourceIds.myCarTextView9;
                                                AppCompatTextView textView9 = ViewBindings.findChildViewById(root, id);
                                                if (textView9 != null) {
                                                  id = ResourceIds.myCarTextView10;
                                                  AppCompatTextView textView10 = ViewBindings.findChildViewById(root, id);
                                                  if (textView10 != null) {
                                                    id = ResourceIds.myCarConstraintLayout6;
                                                    ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(root, id);
                                                    if (constraintLayout6 != null) {
                                                      id = ResourceIds.myCarTextView11;
                                                      AppCompatTextView textView11 = ViewBindings.findChildViewById(root, id);
                                                      if (textView11 != null) {
                                                        // The two linear layouts found next become
                                                        // paymentTabContainer and informationTabContainer
                                                        // through the constructor's positional order.
                                                        id = ResourceIds.myCarLinearLayout1;
                                                        LinearLayoutCompat linearLayout1 = ViewBindings.findChildViewById(root, id);
                                                        if (linearLayout1 != null) {
                                                          id = ResourceIds.myCarLinearLayout2;
                                                          LinearLayoutCompat linearLayout2 = ViewBindings.findChildViewById(root, id);
                                                          if (linearLayout2 != null) {
                                                            id = ResourceIds.myCarTextView12;
                                                            AppCompatTextView textView12 = ViewBindings.findChildViewById(root, id);
                                                            if (textView12 != null) {
                                                              id = ResourceIds.myCarDivider4;
                                                              View divider4 = ViewBindings.findChildViewById(root, id);
                                                              if (divider4 != null) {
                                                                id = ResourceIds.myCarTextView13;
                                                                AppCompatTextView textView13 = ViewBindings.findChildViewById(root, id);
                                                                if (textView13 != null) {
                                                                  id = ResourceIds.myCarImageView6;
                                                                  AppCompatImageView imageView6 = ViewBindings.findChildViewById(root, id);
                                                                  if (imageView6 != null) {
                                                                    id = ResourceIds.myCarDivider5;
                                                                    View divider5 = ViewBindings.findChildViewById(root, id);
                                                                    if (divider5 != null) {
                                                                      id = ResourceIds.myCarImageView7;
                                                                      AppCompatImageView imageView7 = ViewBindings.findChildViewById(root, id);
                                                                      if (imageView7 != null) {
                                                                        id = ResourceIds.myCarConstraintLayout7;
                                                                        ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(root, id);
                                                                        if (constraintLayout7 != null) {
                                                                          // linearLayout3 is looked up directly after the
                                                                          // seventh constraint layout and keeps its generic
                                                                          // name as a field.
                                                                          id = ResourceIds.myCarLinearLayout3;
                                                                          LinearLayoutCompat linearLayout3 = ViewBindings.findChildViewById(root, id);
                                                                          if (linearLayout3 != null) {
                                                                            id = ResourceIds.myCarImageView8;
                                                                            AppCompatImageView imageView8 = ViewBindings.findChildViewById(root, id);
                                                                            if (imageView8 != null) {
                                                                              id = ResourceIds.myCarDivider6;
                                                                              View divider6 = ViewBindings.findChildViewById(root, id);
                                                                              if (divider6 != null) {
                                                                                id = ResourceIds.myCarTextView14;
                                                                                AppCompatTextView textView14 = ViewBindings.findChildViewById(root, id);
                                                                                if (textView14 != null) {
                                                                                  id = ResourceIds.myCarImageView9;
                                                                                  AppCompatImageView imageView9 = ViewBindings.findChildViewById(root, id);
                                                                                  if (imageView9 != null) {
                                                                                    id = ResourceIds.myCarImageView10;
                                                                                    AppCompatImageView imageView10 = ViewBindings.findChildViewById(root, id);
                                                                                    if (imageView10 != null) {
                                                                                      id = ResourceIds.myCarConstraintLayout8;
                                                                                      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(root, id);
                                                                                      if (constraintLayout8 != null) {
                                                                                        // The scroll view, frame layout and tab layout are
                                                                                        // checked only after all eight preceding constraint
                                                                                        // layouts. For example, a layout missing both
                                                                                        // myCarConstraintLayout8 and myCarTabLayout reports
                                                                                        // only myCarConstraintLayout8.
                                                                                        id = ResourceIds.myCarScrollView;
                                                                                        NestedScrollView scrollView = ViewBindings.findChildViewById(root, id);
                                                                                        if (scrollView != null) {
                                                                                          id = ResourceIds.myCarFrameLayout;
                                                                                          FSFrameLayout frameLayout = ViewBindings.findChildViewById(root, id);
                                                                                          if (frameLayout != null) {
                                                                                            id = ResourceIds.myCarTabLayout;
                                                                                            TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
                                                                                            if (tabLayout != null) {
                                                                                              id = ResourceIds.myCarTextView15;
                                                                                              AppCompatTextView textView15 = ViewBindings.findChildViewById(root, id);
                                                                                              if (textView15 != null) {
                                                                                                id = ResourceIds.myCarImageView11;
                                                                                                AppCompatImageView imageView11 = ViewBindings.findChildViewById(root, id);
                                                                                                if (imageView11 != null) {
                                                                                                  id = ResourceIds.myCarDivider7;
                                                                                                  View divider7 = ViewBindings.findChildViewById(root, id);
                                                                                                  if (divider7 != null) {
                                                                                                    id = ResourceIds.myCarConstraintLayout9;
                                                                                                    ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(root, id);
                                                                                                    if (constraintLayout9 != null) {
                                                                                                      // This is the last of the fifty lookups; control
                                                                                                      // reaches the constructor only when it also
                                                                                                      // succeeds.
                                                                                                      id = ResourceIds.myCarTextView16;
                                                                                                      AppCompatTextView textView16 = ViewBindings.findChildViewById(root, id);
                                                                                                      if (textView16 != null) {
                                                                                                        // Passes root, cast to ConstraintLayout, followed by
                                                                                                        // the fifty views in constructor order. The cast is
                                                                                                        // the only check made on the type of root.
                                                                                                        return new FragmentMyCarBinding((ConstraintLayout) root, appBar, textView1, imageView1, divider1, imageView2, constraintLayout1, divider2, textView2, imageView3, textView3, divider3, imageView4, constraintLayout2, imageView5, textView4, constraintLayout3, textView5, textView6, constraintLayout4, textView7, textView8, constraintLayout5, textView9, textView10, constraintLayout6, textView11, linearLayout1, linearLayout2, textView12, divider4, textView13, imageView6, divider5, imageView7, constraintLayout7, linearLayout3, imageView8, divider6, textView14, imageView9, imageView10, constraintLayout8, scrollView, frameLayout, tabLayout, textView15, imageView11, divider7, constraintLayout9, textView16);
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
    // Reached only on failure. getResourceName turns the numeric id into its full
    // package:type/entry resource name, so the message names the layout id instead of an integer.
    String missingId = root.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, and no binding object exists
    // after a failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

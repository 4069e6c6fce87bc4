/*
 * Binds the have-problem layout, keeping the app bar, a text view and an FSRecyclerView from a
 * ConstraintLayout root as typed fields. inflate creates the layout and calls bind. bind resolves
 * the three ids in order and throws a NullPointerException naming the first missing one instead of
 * building a partial instance.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHaveProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FSAppBar appBar;

  /**
   * Typed as FSRecyclerView, so the cast in bind needs the view under have_problem_list to be that
   * class or a subclass.
   */
  @NonNull
  public final FSRecyclerView problemList;

  @NonNull
  public final AppCompatTextView problemText;

  /**
   * The argument order is appBar, problemText, problemList, matching bind rather than the field
   * order.
   */
  private FragmentHaveProblemBinding(@NonNull ConstraintLayout rootLayout, @NonNull FSAppBar appBar,
      @NonNull AppCompatTextView problemText, @NonNull FSRecyclerView problemList) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.problemText = problemText;
    this.problemList = problemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHaveProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHaveProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root rather than the parent reaches bind. The addView
    // below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_have_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHaveProblemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported below.
    int id;
    // A break leaves this block and falls to the error path after it.
    missingId: {
      id = ResourceIds.app_bar;
      FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.have_problem_text;
      AppCompatTextView problemText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (problemText == null) {
        break missingId;
      }

      id = ResourceIds.have_problem_list;
      FSRecyclerView problemList = (FSRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (problemList == null) {
        break missingId;
      }

      return new FragmentHaveProblemBinding((ConstraintLayout) rootView, appBar, problemText,
          problemList);
    }
    // Example: if app_bar and have_problem_text resolve but the list is absent, id is
    // have_problem_list and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the referrals layout. Besides plain views, it holds a nested
 * LoadingViewBinding built from an included view, plus a RecyclerView stored as referralRecycler.
 * inflate delegates to bind, which looks up seven children by id in order and wraps the loading
 * view in its own binding before going on. bind throws naming the first id that is not found.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

public final class FragmentMyReferralsBinding implements ViewBinding {
  /**
   * This view is root element 
   * 
   */
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final AppCompatButton button;

  /**
   * Holds the LinearLayout found under ResourceIds.referralsLinearLayout.
   */
  public final LinearLayout emptyLayout;

  public final AppCompatTextView textView;

  public final AppCompatImageView imageView;

  /**
   * Holds a binding object rather than a raw view; bind builds it from the view found under
   * ResourceIds.loadingView.
   */
  public final LoadingViewBinding loadingState;

  public final RecyclerView referralRecycler;

  /**
   * Parameters arrive by position in the order bind finds them. The loading binding is already
   * built when it is passed in.
   */
  private FragmentMyReferralsBinding(ConstraintLayout rootView, FSAppBar appBar,
      AppCompatButton button, LinearLayout linearLayout, AppCompatTextView textView,
      AppCompatImageView imageView, LoadingViewBinding loadingView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.emptyLayout = linearLayout;
    this.textView = textView;
    this.imageView = imageView;
    this.loadingState = loadingView;
    this.referralRecycler = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMyReferralsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; the view is added to parent afterwards,
    // and only if attachToParent is true, which then requires a non-null parent.
    View view = inflater.inflate(LayoutIds.fragment_my_referrals, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static FragmentMyReferralsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyReferralsBinding bind(@NonNull View root) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    id = ResourceIds.appBar;
    FSAppBar appBar = ViewBindings.findChildViewById(root, id);
    if (appBar != null) {
      id = ResourceIds.referralsButton;
      AppCompatButton button = ViewBindings.findChildViewById(root, id);
      if (button != null) {
        id = ResourceIds.referralsLinearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
        if (linearLayout != null) {
          id = ResourceIds.referralsTextView;
          AppCompatTextView textView = ViewBindings.findChildViewById(root, id);
          if (textView != null) {
            // Uses the unprefixed ResourceIds.imageView, the same constant FragmentMyCarBinding
            // uses for its imageView5.
            id = ResourceIds.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView != null) {
              id = ResourceIds.loadingView;
              // The loading view is first found as a plain View, so any view type under that id
              // passes this step.
              View loadingViewRoot = ViewBindings.findChildViewById(root, id);
              if (loadingViewRoot != null) {
                // LoadingViewBinding.bind runs only on a non-null root, and before the recycler
                // lookup.
                LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);
                id = ResourceIds.referralsRecyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                  // Casts root to ConstraintLayout only after all seven lookups succeed.
                  return new FragmentMyReferralsBinding((ConstraintLayout) root, appBar, button, linearLayout, textView, imageView, loadingView, recyclerView);
                }
              }
            }
          }
        }
      }
    }
    // Turns the id left by the failed step into its resource name; for example, a missing recycler
    // leaves id at ResourceIds.referralsRecyclerView.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

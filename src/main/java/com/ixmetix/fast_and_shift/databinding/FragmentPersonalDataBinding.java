/*
 * Binds the personal data screen's layout to an app bar and seven value views. inflate loads
 * LayoutIds.fragmentPersonalData and passes its root to bind. bind resolves the ids
 * personalDataFirstValue through personalDataSeventhValue in sequence, after the app bar. The
 * first lookup that fails leaves the nested chain, and the method throws with that id's name. The
 * field names do not all follow the ids they hold, so check the constructor mapping before relying
 * on a name.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPersonalDataBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final AppCompatTextView firstValue;

  /**
   * Holds the view found under ResourceIds.personalDataSecondValue.
   */
  public final AppCompatTextView editPhone;

  public final AppCompatTextView thirdValue;

  /**
   * Holds the view found under ResourceIds.personalDataFourthValue. It is typed as a plain
   * TextView, unlike the first three values.
   */
  public final TextView editEmail;

  public final TextView fifthValue;

  public final TextView sixthValue;

  public final TextView seventhValue;

  private FragmentPersonalDataBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final AppCompatTextView firstValue, final AppCompatTextView secondValue,
      final AppCompatTextView thirdValue, final TextView fourthValue, final TextView fifthValue,
      final TextView sixthValue, final TextView seventhValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstValue = firstValue;
    this.editPhone = secondValue;
    this.thirdValue = thirdValue;
    this.editEmail = fourthValue;
    this.fifthValue = fifthValue;
    this.sixthValue = sixthValue;
    this.seventhValue = seventhValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull final View view) {
    // Eight lookups run in order, and id always holds the one being tried. If, say, the fifth
    // value is missing, id equals ResourceIds.personalDataFifthValue when the block exits, and the
    // later lookups never run.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.personalDataFirstValue;
        // Each result is cast to the declared widget type, so a view of another class under this
        // id throws ClassCastException instead of falling through to the missing-view error.
        final AppCompatTextView firstValue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (firstValue != null) {
          id = ResourceIds.personalDataSecondValue;
          final AppCompatTextView secondValue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
          if (secondValue != null) {
            id = ResourceIds.personalDataThirdValue;
            final AppCompatTextView thirdValue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (thirdValue != null) {
              id = ResourceIds.personalDataFourthValue;
              // From here on the values are cast only to TextView.
              final TextView fourthValue = (TextView) ViewBindings.findChildViewById(view, id);
              if (fourthValue != null) {
                id = ResourceIds.personalDataFifthValue;
                final TextView fifthValue = (TextView) ViewBindings.findChildViewById(view, id);
                if (fifthValue != null) {
                  id = ResourceIds.personalDataSixthValue;
                  final TextView sixthValue = (TextView) ViewBindings.findChildViewById(view, id);
                  if (sixthValue != null) {
                    id = ResourceIds.personalDataSeventhValue;
                    final TextView seventhValue = (TextView) ViewBindings.findChildViewById(view, id);
                    if (seventhValue != null) {
                      // The constructor argument order matters: secondValue becomes editPhone and
                      // fourthValue becomes editEmail.
                      return new FragmentPersonalDataBinding((ConstraintLayout) view, appBar,
                          firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
                          seventhValue);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only a null lookup leads here; getResourceName turns the numeric id into a readable resource
    // name for the message.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true; in that case
    // parent must not be null.
    View root = inflater.inflate(LayoutIds.fragmentPersonalData, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

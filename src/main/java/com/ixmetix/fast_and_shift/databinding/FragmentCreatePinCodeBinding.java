/*
 * Binds the PIN-code creation screen's views to typed fields: an app bar, several text views, six
 * key text views, an icon, a RecyclerView and a nested loading binding. inflate builds the tree
 * from LayoutIds.fragmentCreatePinCode and passes the root to bind. bind looks up seventeen
 * children in a fixed order and hands them to the private constructor. If any one is absent, bind
 * throws a NullPointerException naming the first missing id, so a returned binding has every field
 * non-null.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreatePinCodeBinding implements ViewBinding {
    /**
     * Top element of the inflated layout. bind requires it to be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final FSAppBar appBar;

    /**
     * The text view found under ResourceIds.pinCodeHeadingText, passed in as headingText.
     */
    public final AppCompatTextView diffPin;

    public final AppCompatTextView subHeadingText;

    public final AppCompatTextView hintText;

    public final AppCompatTextView noteText;

    /**
     * Nested binding over the view under ResourceIds.loadingView.
     */
    public final LoadingViewBinding loadingLayout;

    /**
     * Taken from ResourceIds.pinCodeLabelOne.
     */
    public final AppCompatTextView labelOne;

    /**
     * Taken from ResourceIds.pinCodeLabelTwo, passed in as labelTwo, not from a pinCodeKey id.
     */
    public final AppCompatTextView keySevenText;

    public final AppCompatImageView pinIcon;

    /**
     * The RecyclerView under ResourceIds.pinCodeList.
     */
    public final RecyclerView pinCodeRoundViews;

    public final AppCompatTextView instructionText;

    /**
     * keyOneText through keySixText come from pinCodeKeyOneText through pinCodeKeySixText, one to
     * one.
     */
    public final AppCompatTextView keyOneText;

    public final AppCompatTextView keyTwoText;

    public final AppCompatTextView keyThreeText;

    public final AppCompatTextView keyFourText;

    public final AppCompatTextView keyFiveText;

    public final AppCompatTextView keySixText;

    /**
     * Only bind calls this. Parameters follow bind's lookup order, and headingText, labelTwo and
     * pinList are stored as diffPin, keySevenText and pinCodeRoundViews. Any new view must be
     * threaded through the parameters, the assignments and bind's call together.
     */
    private FragmentCreatePinCodeBinding(ConstraintLayout rootView, FSAppBar appBar,
            AppCompatTextView headingText, AppCompatTextView subHeadingText,
            AppCompatTextView hintText, AppCompatTextView noteText, LoadingViewBinding loadingView,
            AppCompatTextView labelOne, AppCompatTextView labelTwo,
            RecyclerView pinList, AppCompatTextView instructionText,
            AppCompatImageView pinIcon, AppCompatTextView keyOneText, AppCompatTextView keyTwoText,
            AppCompatTextView keyThreeText, AppCompatTextView keyFourText,
            AppCompatTextView keyFiveText, AppCompatTextView keySixText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.diffPin = headingText;
        this.subHeadingText = subHeadingText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.loadingLayout = loadingView;
        this.labelOne = labelOne;
        this.keySevenText = labelTwo;
        this.pinIcon = pinIcon;
        this.pinCodeRoundViews = pinList;
        this.instructionText = instructionText;
        this.keyOneText = keyOneText;
        this.keyTwoText = keyTwoText;
        this.keyThreeText = keyThreeText;
        this.keyFourText = keyFourText;
        this.keyFiveText = keyFiveText;
        this.keySixText = keySixText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatePinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no container layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    public static FragmentCreatePinCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root even when a parent is
        // given. Attaching happens next via addView, which throws if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(LayoutIds.fragmentCreatePinCode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatePinCodeBinding bind(@NonNull View rootView) {
        // Holds the id under lookup. After a break, it names the first view that was absent.
        int id;
        // Leaving this block through a break means a required view was not found.
        missingId:
        {
            id = ResourceIds.appBar;
            // findChildViewById returns null when nothing under rootView has the id. Checks run
            // top to bottom, so with the app bar present and the heading absent, the error names
            // ResourceIds.pinCodeHeadingText even if later views are also absent.
            FSAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeHeadingText;
            AppCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeSubHeadingText;
            AppCompatTextView subHeadingText = ViewBindings.findChildViewById(rootView, id);
            if (subHeadingText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeHintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeNoteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            // Looked up as a plain View and wrapped only after the null check, so
            // LoadingViewBinding.bind always receives a view.
            View viewloadingView = ViewBindings.findChildViewById(rootView, id);
            if (viewloadingView == null) {
                break missingId;
            }
            LoadingViewBinding loadingView = LoadingViewBinding.bind(viewloadingView);

            id = ResourceIds.pinCodeLabelOne;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeLabelTwo;
            // This lookup feeds the keySevenText field.
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeList;
            RecyclerView pinList = ViewBindings.findChildViewById(rootView, id);
            if (pinList == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeInstructionText;
            AppCompatTextView instructionText = ViewBindings.findChildViewById(rootView, id);
            if (instructionText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeIcon;
            // Assigning to AppCompatImageView casts the result, so another view type under this id
            // throws ClassCastException rather than breaking out.
            AppCompatImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
            if (pinIcon == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeKeyOneText;
            // The six key lookups run from one to six. With keys two and five both absent, the
            // error reports pinCodeKeyTwoText.
            AppCompatTextView keyOneText = ViewBindings.findChildViewById(rootView, id);
            if (keyOneText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeKeyTwoText;
            AppCompatTextView keyTwoText = ViewBindings.findChildViewById(rootView, id);
            if (keyTwoText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeKeyThreeText;
            AppCompatTextView keyThreeText = ViewBindings.findChildViewById(rootView, id);
            if (keyThreeText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeKeyFourText;
            AppCompatTextView keyFourText = ViewBindings.findChildViewById(rootView, id);
            if (keyFourText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeKeyFiveText;
            AppCompatTextView keyFiveText = ViewBindings.findChildViewById(rootView, id);
            if (keyFiveText == null) {
                break missingId;
            }

            id = ResourceIds.pinCodeKeySixText;
            AppCompatTextView keySixText = ViewBindings.findChildViewById(rootView, id);
            if (keySixText == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed. The root cast throws
            // ClassCastException if the top element is not a ConstraintLayout.
            return new FragmentCreatePinCodeBinding((ConstraintLayout) rootView, appBar, headingText, subHeadingText, hintText, noteText, loadingView, labelOne, labelTwo, pinList, instructionText, pinIcon, keyOneText, keyTwoText, keyThreeText, keyFourText, keyFiveText, keySixText);
        }
        // Converts the last id tried into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

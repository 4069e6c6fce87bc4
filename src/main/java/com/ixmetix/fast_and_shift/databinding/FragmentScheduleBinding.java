/*
 * Binds the schedule screen layout, exposing its ConstraintLayout root and fifteen children: five
 * buttons, two radio buttons and their RadioGroup, three text views, a nested ConstraintLayout, a
 * LinearLayoutCompat, a ScrollView and a TimePicker. inflate creates the view tree and defers to
 * bind, which must find every child by id before the private constructor runs, so an instance
 * exists only for a complete layout. The five button ids are named by position, first to fifth.
 * The constructor is where each position is paired with a named field.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScheduleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton deleteButton;

    @NonNull
    public final AppCompatButton chooseDateBtn;

    /**
     * A second ConstraintLayout, looked up under the root by the scheduleContent id, while root is
     * rootView itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatButton negativeButton;

    @NonNull
    public final AppCompatButton chooseTimeBtn;

    @NonNull
    public final AppCompatButton positiveButton;

    @NonNull
    public final AppCompatRadioButton radioFirst;

    @NonNull
    public final AppCompatRadioButton radioSecond;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayoutCompat optionsLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TimePicker timePicker;

    /**
     * Maps the positional button ids to their fields: firstButton becomes chooseDateBtn,
     * secondButton chooseTimeBtn, thirdButton positiveButton, fourthButton negativeButton and
     * fifthButton deleteButton. Swapping two arguments of the same type would still compile and
     * would swap the buttons, so the call in bind must stay aligned with this order.
     */
    private FragmentScheduleBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatButton firstButton,
            @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
            @NonNull AppCompatButton fourthButton, @NonNull AppCompatTextView headerText,
            @NonNull AppCompatButton fifthButton, @NonNull AppCompatRadioButton radioFirst,
            @NonNull AppCompatRadioButton radioSecond, @NonNull RadioGroup radioGroup,
            @NonNull AppCompatTextView subtitleText, @NonNull LinearLayoutCompat optionsLayout,
            @NonNull ScrollView scrollView, @NonNull TimePicker timePicker,
            @NonNull AppCompatTextView footerText) {
        this.root = root;
        this.deleteButton = fifthButton;
        this.chooseDateBtn = firstButton;
        this.contentLayout = contentLayout;
        this.negativeButton = fourthButton;
        this.chooseTimeBtn = secondButton;
        this.positiveButton = thirdButton;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.optionsLayout = optionsLayout;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.timePicker = timePicker;
    }

    /**
     * Returns the outer ConstraintLayout, not contentLayout; the two are separate fields.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached, so parent supplies only layout parameters, then adds the view when
     * attachToParent is true, which then requires a non-null parent. bind runs last, on the view
     * tree as attached.
     */
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentSchedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Variant for callers with no parent; the returned root is left unattached.
     */
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Performs fifteen nested lookups in a fixed order unrelated to the field order: content,
     * first to fourth buttons, header, fifth button, both radio buttons, group, subtitle, options
     * layout, scroll view, time picker, footer. Each check guards the next, so lookups stop at the
     * first missing id.
     */
    @NonNull
    public static FragmentScheduleBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = ResourceIds.scheduleContent;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ResourceIds.scheduleFirstButton;
            AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ResourceIds.scheduleSecondButton;
                AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = ResourceIds.scheduleThirdButton;
                    AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (thirdButton != null) {
                        id = ResourceIds.scheduleFourthButton;
                        AppCompatButton fourthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (fourthButton != null) {
                            id = ResourceIds.scheduleHeader;
                            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (headerText != null) {
                                // The fifth button is looked up after the header text, so a
                                // missing header is reported before any problem with the fifth
                                // button.
                                id = ResourceIds.scheduleFifthButton;
                                AppCompatButton fifthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                if (fifthButton != null) {
                                    id = ResourceIds.scheduleFirstOption;
                                    AppCompatRadioButton radioFirst = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (radioFirst != null) {
                                        id = ResourceIds.scheduleSecondOption;
                                        AppCompatRadioButton radioSecond = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                        if (radioSecond != null) {
                                            id = ResourceIds.scheduleOptions;
                                            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                            if (radioGroup != null) {
                                                id = ResourceIds.scheduleSubtitle;
                                                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (subtitleText != null) {
                                                    id = ResourceIds.scheduleOptionsLayout;
                                                    LinearLayoutCompat optionsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                                    if (optionsLayout != null) {
                                                        id = ResourceIds.scheduleScroll;
                                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            // timePicker and footerText use ids without the
                                                            // schedule prefix, and footerText is the same id
                                                            // constant the loan-amount binding looks up. Each
                                                            // lookup only searches under its own rootView.
                                                            id = ResourceIds.timePicker;
                                                            TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
                                                            if (timePicker != null) {
                                                                id = ResourceIds.footerText;
                                                                AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (footerText != null) {
                                                                    // Reached only after all fifteen views were found.
                                                                    // rootView is cast here, so a wrong root type
                                                                    // surfaces only once every child exists.
                                                                    return new FragmentScheduleBinding((ConstraintLayout) rootView, contentLayout, firstButton, secondButton, thirdButton, fourthButton, headerText, fifthButton, radioFirst, radioSecond, radioGroup, subtitleText, optionsLayout, scrollView, timePicker, footerText);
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
        // id still holds the lookup that returned null, for example scheduleScroll if the scroll
        // view is the first one missing. getResourceName converts it into the name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Full-screen dialog with a title, three bulleted messages, a close button and three action
 * buttons, all texts fetched through DocumentReaderManager.getLocalizedString. The first and
 * second buttons hand clicks to BankingRepository. The permission button requests BLUETOOTH_SCAN
 * on Android 12 (S) and later, or ACCESS_FINE_LOCATION before it. updateButtonVisibility hides
 * each button whose condition already holds; it runs once from onCreateView and can be called
 * again to refresh. A host activity that implements OnDismissListener is picked up in onAttach,
 * gets each dismissal forwarded, and is dropped in onDetach.
 */
package com.ralnevio.documentreader.api;

import app.camera.ColorResIds;
import app.camera.LayoutResIds;
import app.camera.StringResIds;
import app.camera.StyleResIds;
import app.telemetry.PermissionUtils;
import app.device.BankingRepository;
import app.device.PermissionRequester;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnevio.documentreader.api.internal.utils.LocaleUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.Reference;

/**
 * Dialog that requests the Bluetooth scan permission (or the fine location permission on older systems)
 */
public class DeviceAccessDialogFragment extends DialogFragment {

    /**
     * Assigned only in onCreateView, so updateButtonVisibility must not run before the view exists
     * or these are still null.
     */
    private Button firstButton, secondButton, permissionButton;
    /**
     * Stays null unless the host activity implements the listener interface.
     */
    private DialogInterface.OnDismissListener dismissListener;


    /**
     * Marks the first character of the given TextView with a bullet span
     * @param messageView text view whose first character gets the bullet
     */
    protected void highlightFirstLetter(TextView messageView) {
        // The bullet colour comes from the colorSurface resource of the hosting activity, so
        // requireActivity throws if the fragment is not attached.
        CircleBulletSpan CircleBulletSpan = new CircleBulletSpan(10, 20, requireActivity().getResources().getColor(ColorResIds.colorSurface));
        CharSequence charSequence = messageView.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // The span covers index 0 to 1, so the text must hold at least one character or setSpan
        // throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(CircleBulletSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableStringBuilder);
    }

    /**
     * Hides each button whose action is no longer needed and shows the others
     */
    public void updateButtonVisibility() {
        // getActivity can return null once the fragment is detached, and the resource checks below need an
        // activity.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        // GONE also removes the button from layout, letting the remaining buttons close the gap.
        firstButton.setVisibility(BankingRepository.isFirstButtonHidden(activity) ? View.GONE : View.VISIBLE);
        secondButton.setVisibility(BankingRepository.isSecondButtonHidden(activity) ? View.GONE : View.VISIBLE);

        // BLUETOOTH_SCAN exists only from API 31 (S), which is why older systems check fine
        // location instead, matching the request made by the permission button.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionButton.setVisibility(PermissionUtils.hasPermission(getActivity(), "android.permission.BLUETOOTH_SCAN") ? View.GONE : View.VISIBLE);
        } else {
            permissionButton.setVisibility(PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = this.getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            dismissListener = (DialogInterface.OnDismissListener) activity;
        }
        // Locale comes from the manager's stored activity reference, which need not be this
        // dialog's host.
        Reference activityRef = DocumentReaderManager.getInstance().getActivityRef();
        if (activityRef != null) LocaleUtils.applyLocale(activityRef.get());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customised.
        setStyle(0, StyleResIds.recordingTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutResIds.dialogLayout, container);

        TextView locatorViewHeader = view.findViewById(ViewIds.statusView);
        TextView locatorCameraTitleTextView = view.findViewById(ViewIds.cameraView);
        TextView locatorCameraMessageTextView = view.findViewById(ViewIds.captureHintView);
        TextView locatorViewMessageTextView = view.findViewById(ViewIds.alignHintView);

        // Click handlers look up the activity when clicked, not when the view is built; the
        // permission handler returns early if the fragment is no longer attached.
        DeviceAccessDialogFragment fragment = this;
        firstButton = view.findViewById(ViewIds.iconView);
        firstButton.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.first_button_text));
        firstButton.setOnClickListener(view1 -> BankingRepository.onFirstButtonClick(fragment.getActivity()));

        permissionButton = view.findViewById(ViewIds.rotateButton);
        permissionButton.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.permission_button_text));
        permissionButton.setOnClickListener(view1 -> {
            FragmentActivity activity = fragment.getActivity();
            if(activity == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionRequester.requestPermission(activity, "android.permission.BLUETOOTH_SCAN");
            } else {
                PermissionRequester.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        secondButton = view.findViewById(ViewIds.listView);
        secondButton.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.second_button_text));
        secondButton.setOnClickListener(view1 -> BankingRepository.onSecondButtonClick(fragment.getActivity()));

        // Must come after all three button fields are assigned, because it dereferences each of
        // them.
        updateButtonVisibility();

        ImageButton close = view.findViewById(ViewIds.captionText);
        // Dismissing goes through onDismiss, so the host listener also hears about a close-button
        // tap.
        close.setOnClickListener(view1 -> fragment.dismiss());

        locatorViewHeader.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.title_text));

        locatorCameraTitleTextView.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.first_message));
        // Runs after setText because it wraps whatever text the view currently holds.
        highlightFirstLetter(locatorCameraTitleTextView);

        locatorCameraMessageTextView.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.second_message));
        highlightFirstLetter(locatorCameraMessageTextView);

        locatorViewMessageTextView.setText(DocumentReaderManager.getInstance().getLocalizedString(view.getContext(), null, StringResIds.third_message));
        highlightFirstLetter(locatorViewMessageTextView);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached activity is not retained and later dismissals are
        // not forwarded to it.
        dismissListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        View decorView = getView();
        if(decorView == null) return;
        // Hides the status and navigation bars with sticky immersive mode, where a swipe shows
        // them only briefly; set on each resume because the system can clear these flags while the
        // dialog is in the background.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
            if (dialogWindow != null) dialogWindow.setLayout(-1, -1);
        }
    }

}

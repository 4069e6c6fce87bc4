/*
 * Runs the chip-reading screen, which waits for a document chip to be reached through the phone's
 * NFC or an external BLE reader. A tech-discovered intent, or a BLE reader's ATR answer that
 * relaunches this activity, reaches handleIntent, which passes a tag to
 * NfcReaderViewModel.startReading. The view model's LiveData, observed in onCreate, drives
 * setProcessingMode, the progress bar and onProcessingFinished, which either retries after a delay
 * or finishes through DocumentReaderManager. Shared flags are isProcessing and needStopPolling,
 * plus the two AnimatorSets that IntroAnimationRunnable refills. onCreate must bind the views
 * before refreshUi runs, and onPause cancels the idle animation that onResume restarts.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Property;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.errors.DocReaderRfidException;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.NfcDispatchUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;

import license.LicenseCallback;
import callbacks.DocumentReaderCallback;
import callbacks.SessionCallback;
import nfccallbacks.NfcResultCallback;
import rfid.RfidCallback;
import app.reader.TagReader;
import viewmodel.NfcReaderStatus;
import app.reader2.NfcReaderViewModel;
import app.reader2.NfcReaderViewModelFactory;
import app.scan.ResultTextProvider;
import app.scan.RfidProcessingImageId;
import app.scan.RfidProcessingLabelId;
import app.scan.RfidProcessingScreenId;
import app.telemetry.PermissionUtils;
import docreader.json.PackedValue;
import docreader.json.ScanResults;
import nfctag.BleNfcTag;

import java.util.concurrent.Executors;

/**
 * Activity for working with Rfid
 */
public class RfidActivity extends DocumentReaderActivity {
    /**
     * Same action string as NfcAdapter.ACTION_ADAPTER_STATE_CHANGED, sent when the phone's NFC is
     * switched on or off.
     */
    private static final String ACTION_STATE_CHANGED = "android.nfc.action.ADAPTER_STATE_CHANGED";
    /**
     * Used only on the BLE route: turning phone NFC on stops reader polling, and turning it off
     * asks for the MTU, which starts polling again. The prompt overlay is refreshed in both cases.
     */
    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ACTION_STATE_CHANGED)) {
                if (shouldConnectBle()) {
                    if (isNfcEnabled()) {
                        if (bleWrapper != null && bleWrapper.isConnected()) {
                            bleWrapper.stopPolling();
                        }
                    } else {
                        if (shouldConnectBle()) {
                            requestMaxMtu();
                        }
                    }
                }
                refreshNfcState();
            }
        }
    };
    RfidCallback rfidCallback;
    private View overlayView;
    private ImageButton skipButton;
    private Button settingsButton;
    private ProgressBar progressBar;
    ImageView bottomCardImage;
    ImageView topCardImage;
    private ImageView resultIcon;
    /**
     * Read by releaseBleDevice. True means release also stops BLE polling. Skip, back and fatal
     * errors set it true, while started polling, a new intent or processing set it false so the
     * reader keeps polling.
     */
    public boolean needStopPolling = true;
    /**
     * Mirrors the view model's busy value. RunOnAnimationEnd and onResume read it so the idle loop
     * is not restarted during a read.
     */
    boolean isProcessing;
    /**
     * Replaced by startIntroAnimations and its end callback, then filled by
     * IntroAnimationRunnable. These sets must not be cached elsewhere, because a reference would
     * go stale.
     */
    AnimatorSet topAnimatorSet = new AnimatorSet();
    AnimatorSet bottomAnimatorSet = new AnimatorSet();
    private ProgressBar loadingBar;
    private View resultPanel;
    private TextView resultLabel;
    private TextView progressLabel;
    private ImageView bleStatusIcon;
    private View hintPanel;
    private TextView hintLabel;
    private NfcAdapter nfcAdapter;
    private NfcReaderViewModel viewModel;
    /**
     * Posted after a failure that allows a retry. It puts the screen back to idle and resets the
     * view model so the next tag can be read. setProcessingMode and onDestroy remove it.
     */
    private final Runnable retryIdleRunnable = () -> {
        isProcessing = false;
        showIdleState();
        viewModel.reset();
    };
    /**
     * True when onPause cancelled the idle animation, so onResume knows whether to rebuild it.
     */
    private boolean animationsCancelledOnPause;
    /**
     * BLE chain: a connect or battery reading leads to requestMaxMtu, then onMtuChanged starts
     * polling. An ATR answer then hands the reader to the view model as a BleNfcTag.
     */
    private final LicenseCallback bleCallback = new LicenseCallback() {
        @Override
        public void onMtuChanged(int value) {
            needStopPolling = false;
            bleWrapper.startPolling();
        }

        @Override
        public void onReceivedATRResponse(byte[] response) {
            // The relaunch intent has no action, so onNewIntent calls handleIntent with false and
            // reading uses this stored BleNfcTag. FLAG_ACTIVITY_SINGLE_TOP brings the intent into
            // the running instance when this activity is on top.
            viewModel.setNfcTag(new BleNfcTag(bleWrapper));
            Intent intent = new Intent(RfidActivity.this, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        @Override
        public void onParametersResponse(byte[] response) {
            bleWrapper.powerOn();
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReaderManager.getInstance().logger.debug("BLE has connected");
            needStopPolling = false;
            if (dialogFragment != null && dialogFragment.isAdded()) {
                dialogFragment.dismiss();
            }
            bleStatusIcon.setImageResource(IconIds.cardFrontIcon);
            if (ReaderPolicy.isSpecialModel(bleWrapper)) {
                setBatteryIcon(bleWrapper.getBatteryValue(), bleStatusIcon);
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            bleStatusIcon.setImageResource(IconIds.cardBackIcon);
            // Depends on the view model holding a BleNfcTag here, because the cast fails for any
            // other tag type.
            resetBleState();
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice deviceAddress) {
            DocumentReaderManager.getInstance().logger.debug("Connection loss");
            onDeviceDisconnected(deviceAddress);
        }

        @Override
        public void onBatteryValueReceived(int batteryValue) {
            DocumentReaderManager.getInstance().logger.debug("onCharacteristicNotified battery level: " + batteryValue);
            requestMaxMtu();
            // Reuses the connect handler with a null device to dismiss the dialog and update the
            // status and battery icons.
            bleCallback.onDeviceConnected(null);
        }

        @Override
        public void onCardStatusChanged(byte[] result, boolean isCardPresent) {
            if (isCardPresent) {
                bleWrapper.powerOff();
            } else {
                ((BleNfcTag) viewModel.getNfcTag()).resetCard();
            }
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderManager.getInstance().logger.debug("onDeviceStopSearching");
            if (!bleWrapper.isConnected()) {
                resetBleState();
            }
        }

    };

    /**
     * When the hardware revision is supported, NFC on shows the prompt in enabled mode and NFC off
     * hides the overlay. Otherwise, and only when BLE is not in use, NFC on hides the overlay and
     * turns on foreground dispatch (if the manager is ready and the NFC permission is granted),
     * and NFC off shows the disabled prompt. When BLE is in use without a supported revision,
     * nothing changes.
     */
    private void refreshNfcState() {
        if (ReaderPolicy.isHardwareRevisionSupported(bleWrapper)) {
            if (isNfcEnabled()) {
                showNfcPrompt(false);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        } else {
            if (!shouldConnectBle()) {
                if (isNfcEnabled()) {
                    overlayView.setVisibility(View.GONE);
                    if (DocumentReaderManager.getInstance().isReady() && PermissionUtils.hasPermission(getApplicationContext(), "android.permission.NFC")) {
                        NfcDispatchUtils.enableNfcForeground(this, nfcAdapter);
                    }
                } else {
                    showNfcPrompt(true);
                }
            }
        }
    }

    private void showResult(Drawable icon, String text) {
        resultLabel.setText(text);
        resultIcon.setImageDrawable(icon);
        // Animated drawables are started explicitly, because setting them does not run them.
        if (resultIcon.getDrawable() instanceof Animatable) {
            ((Animatable) resultIcon.getDrawable()).start();
        }
        resultPanel.setVisibility(View.VISIBLE);
        // Raised so the panel draws over the card images that share its parent.
        resultPanel.bringToFront();
    }

    private void showNfcPrompt(boolean isNfcDisabled) {
        overlayView.setVisibility(View.VISIBLE);

        ImageView nfcIcon = findViewById(RegulaViewIds.resultLabel);
        TextView footerText = findViewById(RegulaViewIds.footerView);
        TextView nfcOffAlert = findViewById(RegulaViewIds.errorLabel);

        if (isNfcDisabled) {
            nfcIcon.setImageResource(IconIds.signatureIcon);
            nfcIcon.setTag(IconIds.signatureIcon);
            nfcOffAlert.setText(
                    DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.nfcDisabledMessage));

            footerText.setText(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.nfcDisabledFooter));

            settingsButton.setText(
                    DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.nfcDisabledButton));
        } else {
            nfcIcon.setImageResource(IconIds.chipIcon);
            nfcIcon.setTag(IconIds.chipIcon);
            nfcOffAlert.setText(
                    DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.nfcEnabledMessage));

            footerText.setText(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.nfcEnabledFooter));

            settingsButton.setText(
                    DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.nfcEnabledButton));
        }

        // settingsButton was found by this same id, so this lookup returns the button itself.
        settingsButton.findViewById(RegulaViewIds.scanLabel).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        });

        // Replaces the listener set in onCreate. Unlike that one, it also clears rfidCallback
        // after finishing with action code 3.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentReaderManager.getInstance().logger.debug("Clicked on skip button");
                needStopPolling = true;
                releaseBleDevice();
                DocumentReaderManager.getInstance().finishWithError(RfidActivity.this, 3, null);
                rfidCallback = null;
            }
        });
    }

    /**
     * These size getters all read bottomCardImage and return 0 before layout. For that reason,
     * callers read them inside posted tasks.
     */
    final float getCardHeight() {
        return bottomCardImage.getHeight();
    }

    private float getCardWidth() {
        return bottomCardImage.getWidth();
    }

    final float getIconHeight() {
        return bottomCardImage.getHeight();
    }

    private float getIconWidth() {
        return bottomCardImage.getWidth();
    }

    /**
     * Fades the top card in while sliding it right by a fifth of the card width and down from five
     * steps to 0. Example: a 400×250 card gives step 40, so Y runs 200 to 0 and X runs 0 to 50.
     */
    private ObjectAnimator createTopAnimator(float step) {

        float widthShift = getCardWidth() / 5;
        Property<View, Float> propertyName1 = View.TRANSLATION_X;
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(propertyName1, 0, widthShift);
        float start = step * 5;
        float end = 0;
        Property<View, Float> propertyName = View.TRANSLATION_Y;
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(propertyName, start, end);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(topCardImage, pvhAlpha, pvhX, pvhY);
    }

    private ObjectAnimator createBottomAnimator(float heightShift, float widthShift) {

        // A single value animates from the view's current X, so a repeated intro does not jump. Y
        // runs from three shifts down to one, and with a shift of 0 it stays at 0.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -widthShift);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, heightShift * 3, heightShift);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(bottomCardImage, pvhAlpha, pvhX, pvhY);
    }

    /**
     * Returns text field 1 of the last scan results, or null before any results exist. Version and
     * country checks elsewhere use it.
     */
    final String getCountry() {
        if (DocumentReaderManager.getInstance().lastResults != null) {
            return DocumentReaderManager.getInstance().lastResults.getText(1);
        }
        return null;
    }

    /**
     * When useExistedTag is true, a new IsoDep tag is taken from the intent, and a missing action,
     * extra or IsoDep stops without reading. When it is false, the tag already stored in the view
     * model (set by the BLE path) is read. The callback is told about the intent before any of
     * these checks.
     */
    private void handleIntent(Intent intent, boolean useExistedTag) {
        DocumentReaderManager.getInstance().logger.debug("Intent received");

        RfidCallback callback = rfidCallback;
        if (callback != null) {
            callback.onIntentReceived();
        }

        IUniversalNfcTag nfcTag;

        if (useExistedTag) {
            String action = intent.getAction();
            DocumentReaderManager.getInstance().logger.debug("NfcAdapter.ACTION: " + action);

            if (action == null || !action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
                return;
            }

            DocumentReaderManager.getInstance().logger.debug("Chip reading started!");

            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            DocumentReaderManager.getInstance().logger.debug("nfcTag extracted from NfcAdapter.EXTRA_TAG");

            if (tagFromIntent == null) {
                return;
            }

            IsoDep isoDep = IsoDep.get(tagFromIntent);
            DocumentReaderManager.getInstance().logger.debug("IsoDep.get(nfcTag) successful");

            if (isoDep == null) {
                return;
            }

            DocumentReaderManager.getInstance().logger.debug("Passing to fragment");

            nfcTag = new IsoDepTag(isoDep);
        } else {
            nfcTag = viewModel.getNfcTag();
        }

        // Reading progress, results and status come back through the view model's LiveData
        // observed in onCreate, not as a return value.
        viewModel.startReading(nfcTag, DocumentReaderManager.getInstance().nfcTransceiver.statusCallback);
    }

    private void refreshUi() {
        hintPanel.setVisibility(DocumentReaderManager.getInstance().getBarcodeReader()
                .isShowHint() ? View.VISIBLE : View.INVISIBLE);
        // Hidden first because updateProgressVisibility can only show it, never hide it.
        bleStatusIcon.setVisibility(View.INVISIBLE);

        int mrzVersion = TagReader.getVersion(DocumentReaderManager.getInstance().lastResults);
        String country = getCountry();

        // The top image is chosen from the same version and country test that the animations use
        // for their travel distances.
        if (country != null && mrzVersion == 2 && country.equals("USA")) {
            topCardImage.setImageResource(IconIds.checkIcon);
            topCardImage.setTag(IconIds.checkIcon);
        } else if (mrzVersion == 2) {
            topCardImage.setImageResource(IconIds.warningIcon);
            topCardImage.setTag(IconIds.warningIcon);
        } else {
            topCardImage.setImageResource(IconIds.ocrIcon);
            topCardImage.setTag(IconIds.ocrIcon);
        }

        updateProgressVisibility();
        showIdleState();
    }

    private void updateProgressVisibility() {
        // Shows the status icon only when the torch policy holds and the BLE reader is absent,
        // disconnected, or of a supported revision.
        if ((bleWrapper == null || !bleWrapper.isConnected() || ReaderPolicy.isHardwareRevisionSupported(bleWrapper))
                && ReaderPolicy.isCameraTorchNeeded()) {
            bleStatusIcon.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNfcEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    private void requestMaxMtu() {
        // While phone NFC is on, no MTU is requested, so BLE polling only starts with phone NFC
        // off.
        if (isNfcEnabled()) return;

        if (bleWrapper.isMtuValueMax()) {
            // When the MTU is already at its maximum, onMtuChanged is called directly, which
            // starts polling without another request.
            bleCallback.onMtuChanged(512);
        } else {
            bleWrapper.requestMaxMtu();
        }
    }

    private void startIntroAnimations(Runnable runnable) {
        // Example: during processing the intro takes 250 ms and runs alone, with no sets and no
        // loop. When idle it takes 500 ms, followed by a settle step delayed 700 ms.
        final int duration = (isProcessing) ? 250 : 500;
        topCardImage.post(() -> {
            float height = getCardHeight();
            float step = height / 10;
            ObjectAnimator top1 = createTopAnimator(step);
            top1.setDuration(duration);
            if (isProcessing) {
                top1.start();
            } else {
                ObjectAnimator top2 =
                        ObjectAnimator.ofFloat(topCardImage, View.TRANSLATION_Y, step / 4);
                top2.setStartDelay(700);
                top2.setDuration(800);
                // A new set is made here so that nodes from an earlier run are not played again.
                topAnimatorSet = new AnimatorSet();
                topAnimatorSet.playSequentially(top1, top2);
                topAnimatorSet.start();
            }
        });
        bottomCardImage.post(() -> {
            float step2 = getIconWidth() / 4;
            if (isProcessing) {
                ObjectAnimator startBottom = createBottomAnimator(0, step2);
                startBottom.setDuration(duration);
                startBottom.start();
            } else {
                // Example: icon height 300 gives step 50. USA with version 2 makes it 100, and any
                // other version makes it 35. Each bottom intro then settles from step back to 0.
                int mrzVersion = TagReader.getVersion(DocumentReaderManager.getInstance().lastResults);
                float step = getIconHeight() / 6;

                String country = getCountry();

                if (country != null && mrzVersion == 2 && country.equals("USA")) {
                    step *= 2;
                } else if (mrzVersion != 2) {
                    step *= .7f;
                }

                ObjectAnimator bottom1 = createBottomAnimator(step, step2);
                bottom1.setDuration(duration);
                ObjectAnimator bottom2 = ObjectAnimator.ofFloat(bottomCardImage, View.TRANSLATION_Y, step, 0);
                bottom2.setStartDelay(700);
                bottom2.setDuration(800);
                bottomAnimatorSet = new AnimatorSet();
                bottomAnimatorSet.playSequentially(bottom1, bottom2);
                // The idle loop starts only after the intro finishes, and only if processing has
                // not begun meanwhile; it gets fresh sets so the intro's nodes and listener are not
                // carried into the loop.
                bottomAnimatorSet.addListener(new RunOnAnimationEnd(this, () -> {
                    topAnimatorSet = new AnimatorSet();
                    bottomAnimatorSet = new AnimatorSet();
                    runnable.run();
                }));
                bottomAnimatorSet.start();
            }
        });
    }

    private void startAnimations() {
        startIntroAnimations(new IntroAnimationRunnable(this));
    }

    /**
     * Does nothing without a backend processor or when the policy rules it out. Otherwise the
     * session is opened before the scan starts, so the scan runs in it.
     */
    private void submitResult(SessionCallback callback) {
        if (DocumentReaderManager.getInstance().getNfcReader().backendProcessing == null || ReaderPolicy.isNeverSupported())
            return;

        DocumentReaderManager.getInstance().startNewSessionWithCallback(callback);
        viewModel.startScan();
    }

    private void setProcessingMode(boolean processing) {
        this.isProcessing = processing;
        if (this.isProcessing) {
            // Processing keeps polling, so a later release does not stop the reader mid-read.
            needStopPolling = false;
            // Removes the pending retry post so it cannot return the screen to idle mid-read.
            mainHandler.removeCallbacks(retryIdleRunnable);
            progressLabel.setText(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.readingProgress));
            skipButton.setVisibility(View.INVISIBLE);
            resultPanel.setVisibility(View.GONE);
            // Listeners are removed before cancel, because cancel reports onAnimationEnd, and
            // StartSequenceListener or RunOnAnimationEnd would then restart the idle loop.
            bottomAnimatorSet.removeAllListeners();
            topAnimatorSet.cancel();
            bottomAnimatorSet.cancel();
            bottomCardImage.setImageResource(IconIds.errorIcon);
            if (bottomCardImage.getDrawable() instanceof Animatable) {
                ((Animatable) bottomCardImage.getDrawable()).start();
            }
            hintLabel.setText(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.readingHint));
        } else {
            if (ReaderPolicy.isVibrationEnabled()) {
                skipButton.setVisibility(View.VISIBLE);
            }
            // Leaving processing only restarts the animations and does not reset the labels or
            // images.
            startAnimations();
        }
    }

    private void applyTheme() {
        int scanBackground = (int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_BACKGROUND, getResources());
        // The background color is forced fully opaque, so the screen, result panel and overlay
        // hide what lies beneath.
        int scanBackgroundOpaque = androidx.core.graphics.ColorUtils.setAlphaComponent(scanBackground, 255);

        findViewById(android.R.id.content).getRootView().setBackgroundColor(scanBackgroundOpaque);
        resultPanel.setBackgroundColor(scanBackgroundOpaque);
        overlayView.setBackgroundColor(scanBackgroundOpaque);

        // Requires a LayerDrawable with at least three layers. Layer 2 takes the bar color and
        // layer 0 the bar background color.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        int progressBarColor = (int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_PROGRESS_BAR, getResources());

        layerDrawable.getDrawable(2).setColorFilter(progressBarColor, PorterDuff.Mode.SRC);

        layerDrawable.getDrawable(0).setColorFilter((int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, getResources()), PorterDuff.Mode.SRC_OVER);
        loadingBar.getIndeterminateDrawable().setColorFilter((int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_LOADING_BAR, getResources()), PorterDuff.Mode.SRC_ATOP);


        hintLabel.getBackground().setTint((int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, getResources()));
        hintLabel.setTextColor((int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, getResources()));

        progressLabel.setTextColor((int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, getResources()));

        resultLabel.setTextColor((int) UiStyleResolver.getColorForKey(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, getResources()));

        UiStyleResolver.applyTypeface(RfidProcessingLabelId.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintLabel);
        UiStyleResolver.applyTypeface(RfidProcessingLabelId.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel);
        UiStyleResolver.applyTypeface(RfidProcessingLabelId.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel);

        UiStyleResolver.applyTextSize(RfidProcessingLabelId.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintLabel);
        UiStyleResolver.applyTextSize(RfidProcessingLabelId.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel);
        UiStyleResolver.applyTextSize(RfidProcessingLabelId.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel);
    }

    @Override
    protected boolean isReaderReady() {
        // Checks in order. Without an NFC adapter, illumination is required. With illumination,
        // multi-frame support is required. Otherwise the NFC permission is required. Any failure
        // finishes with action code 4 and a DocumentReaderException of code 600.
        if (!super.isReaderReady()) return false;
        boolean finishWithError = false;
        String errorString = null;

        if (nfcAdapter == null && !ReaderPolicy.isIlluminationRequired()) {
            finishWithError = true;
            errorString = "Please, turn on parameter uvTorchEnable from functionality to read RFID with torch";
        } else {
            if (ReaderPolicy.isIlluminationRequired()) {
                if (!ReaderPolicy.isMultiFrame()) {
                    finishWithError = true;
                    errorString = "BTDevice API is absent. You should include BTDevice API to your project for working with external Rfid device.";
                }
            } else if (!PermissionUtils.hasPermission(getApplicationContext(), "android.permission.NFC")) {
                finishWithError = true;
                errorString = "android.permission.NFC permission is missing in the AndroidManifest.xml";
            }
        }

        if (finishWithError) {
            needStopPolling = true;
            DocumentReaderManager.getInstance().logger.debug(errorString);
            DocumentReaderManager.getInstance().finishWithError(this, 4, new DocumentReaderException(600, errorString));
            rfidCallback = null;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null results are ignored. An NFC error code, or ReaderFlags.ready, takes the retry path: the
     * callback gets the error, the failure panel is shown, and retryIdleRunnable returns to idle
     * after the resource delay without finishing. Any other status finishes the activity: code 1
     * finishes at once with action code 0, and other codes show the panel and finish with action
     * code 4 after 2000 ms.
     */
    public void onProcessingFinished(ScanResults results) {
        if (results == null) return;

        progressLabel.setText(null);
        progressBar.setVisibility(View.INVISIBLE);
        int code = results.status;
        int action;
        boolean sendError = false;

        if (NfcDispatchUtils.isNfcErrorCode(code) || ReaderFlags.ready) {
            DocumentReaderManager.getInstance().logger.debug("Processing finished: failed with retry attempt");

            RfidCallback callback = rfidCallback;
            if (callback != null) {
                callback.onError(new DocReaderRfidException(code));
            }
            mainHandler.postDelayed(retryIdleRunnable, getResources().getInteger(IntegerIds.retryDelay));
            action = 4;
        } else {
            DocumentReaderManager.getInstance().logger.debug("Processing finished: closing RFIDActivity, code: " + code);
            sendError = true;
            // Example: status 1 outside the retry path gives action 0, which finishes with no
            // panel. Status 5 there gives action 4, which shows the panel, then a delayed finish.
            action = (code == 1) ? 0 : 4;
            needStopPolling = true;
        }

        if (action != 4) {
            DocumentReaderManager.getInstance().logger.debug("Processing finished: finished with " + action);
            DocumentReaderManager.getInstance().finishWithError(this, action, null);
        } else {
            String message = DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.errorTitle);
            message = message + "\n" + ResultTextProvider.getResultText(this, code);
            DocumentReaderException exception = new DocumentReaderException(message);
            Drawable icon = UiStyleResolver.getMappedDrawable(RfidProcessingImageId.RFID_PROCESSING_SCREEN_FAILURE_IMAGE, getDrawable(IconIds.photoIcon));
            showResult(icon, message);

            // On the retry path sendError stays false, so the panel only stays until
            // retryIdleRunnable hides it.
            if (sendError) {
                mainHandler.postDelayed(() -> {
                    DocumentReaderManager.getInstance().logger.debug("Processing finished: finished with " + action + " action, exception: " + exception);
                    DocumentReaderManager.getInstance().finishWithError(this, action, exception);
                    rfidCallback = null;
                }, 2000);
            }
        }
    }

    @Override
    public void handleReaderReady() {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // applyTheme runs next and sets layer 2 again to the themed color, so this color only
        // shows if the theme lookup leaves it unchanged. It runs on every resume.
        layerDrawable.getDrawable(2).setColorFilter(
                getResources().getColor(ColorIds.primaryColor), PorterDuff.Mode.SRC);
        applyTheme();
    }

    @Override
    public void handleUdtRequest(RequestResponseData response, boolean forPdf, String errorMessage) {
    }

    /**
     * Resets the labels and the bottom image for waiting, then starts a fresh intro and idle loop.
     */
    void showIdleState() {
        String hint = DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.idleHint);

        if (ReaderPolicy.isVibrationEnabled()) {
            skipButton.setVisibility(View.VISIBLE);
        }
        progressLabel.setText(null);
        hintLabel.setText(hint);
        resultPanel.setVisibility(View.GONE);
        bottomCardImage.setImageResource(IconIds.successIcon);
        bottomCardImage.setTag(IconIds.successIcon);
        startAnimations();
    }

    @Override
    protected void releaseBleDevice() {

        DocumentReaderManager.getInstance().logger.debug("completeUsingBleDevice: isNeedToStopPolling=" + needStopPolling);

        // Polling stops only when needStopPolling is set, so paths that expect more reads leave
        // the reader polling.
        if (bleWrapper != null && needStopPolling) {
            DocumentReaderManager.getInstance().logger.debug("Stop polling");
            bleWrapper.stopPolling();
        }

        super.releaseBleDevice();
    }

    @Override
    protected LicenseCallback createBleCallback() {
        return bleCallback;
    }

    @Override
    protected void notifyDeviceConnected() {
        updateProgressVisibility();
        refreshNfcState();

        // A BleNfcTag already in the view model is handed to the base class. Otherwise a connected
        // reader goes through the battery and MTU chain.
        if (viewModel.getNfcTag() instanceof BleNfcTag) {
            super.notifyDeviceConnected();
        } else {
            if (bleWrapper == null || !bleWrapper.isConnected()) {
                return;
            }

            bleStatusIcon.setImageResource(IconIds.cardFrontIcon);
            // If the battery was already asked for, the chain jumps straight to the connect
            // handler, whose special-model branch shows the battery icon.
            if (batteryValueRequested) {
                bleCallback.onDeviceConnected(null);
            } else {
                if (ReaderPolicy.isSpecialModel(bleWrapper)) {
                    DocumentReaderManager.getInstance().logger.debug("Read battery level");
                    bleWrapper.readBatteryLevel();
                } else {
                    DocumentReaderManager.getInstance().logger.debug("Request new mtu");
                    requestMaxMtu();
                }
            }
        }
    }

    @Override
    protected boolean shouldConnectBle() {
        return ReaderPolicy.isCameraTorchNeeded();
    }

    @Override
    public void onBackPressed() {
        // The result callback and pending requests are cleared before the base class finishes, so
        // late results are not delivered.
        needStopPolling = true;
        DocumentReaderManager.getInstance().nfcTransceiver.resultCallback = null;
        RequestRegistry.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so isNfcEnabled and isReaderReady see the adapter if the
        // base class calls them while it creates itself.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        super.onCreate(savedInstanceState);

        if (initFailed) return;

        DocumentReaderCallback callback = DocumentReaderManager.getInstance().resultCallback;
        if (callback instanceof RfidCallback) {
            rfidCallback = (RfidCallback) callback;
        }

        setContentView(LayoutIds.rfidLayout);

        // Clamped modes 2, 3 and 4 force sensor landscape and mode 1 forces portrait. Any other
        // value keeps the current orientation.
        if (ReaderPolicy.getClampedMode() == 2 || ReaderPolicy.getClampedMode() == 3 || ReaderPolicy.getClampedMode() == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (ReaderPolicy.getClampedMode() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        overlayView = findViewById(RegulaViewIds.dialogView);

        skipButton = findViewById(RegulaViewIds.bodyText);
        settingsButton = findViewById(RegulaViewIds.scanLabel);
        progressBar = findViewById(RegulaViewIds.infoLabel);
        loadingBar = findViewById(RegulaViewIds.nextView);
        bleStatusIcon = findViewById(RegulaViewIds.resultView);

        if (!ReaderPolicy.isVibrationEnabled()) {
            skipButton.setVisibility(View.INVISIBLE);
        }

        resultPanel = findViewById(RegulaViewIds.tipText);
        resultLabel = findViewById(RegulaViewIds.detailLabel);
        progressLabel = findViewById(RegulaViewIds.warningLabel);
        hintLabel = findViewById(RegulaViewIds.summaryLabel);
        hintLabel.setText(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds.idleHint));
        topCardImage = findViewById(RegulaViewIds.captureButton);
        bottomCardImage = findViewById(RegulaViewIds.cancelButton);
        resultIcon = findViewById(RegulaViewIds.resultImage);
        hintPanel = findViewById(RegulaViewIds.editButton);

        // init viewModel
        NfcReaderViewModelFactory viewModelFactory = new NfcReaderViewModelFactory(getApplication());
        ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
        viewModel = provider.get(NfcReaderViewModel.class);

        // The ViewModel outlives recreation such as rotation, so a read already running puts the
        // screen into processing mode right after refreshUi starts the idle animations.
        isProcessing = (Boolean.TRUE.equals(viewModel.getBusy().getValue()));

        refreshUi();

        if (isProcessing) {
            setProcessingMode(true);
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentReaderManager.getInstance().logger.debug("Clicked on skip button");
                needStopPolling = true;
                releaseBleDevice();

                DocumentReaderManager.getInstance().finishWithError(RfidActivity.this, 3, null);
            }
        });

        viewModel.getBusy().observe(this, value -> {
            if (value == null) return;

            Boolean isBusy = (Boolean) value;
            // Repeated values are skipped, so the mode is not set up again.
            if (isBusy == isProcessing) return;

            setProcessingMode(isBusy);
        });

        viewModel.getResultText().observe(this, value -> {
            if (value == null) return;

            String resultText = (String) value;
            progressLabel.setText(resultText);
        });

        viewModel.getProgress().observe(this, value -> {
            if (value == null) return;

            PackedValue progress = (PackedValue) value;
            // Only values from 0 to 100 move the bar, and other values still reach the callback.
            int percent = progress.maskedFlags();

            if (percent >= 0 && percent <= 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(percent);
            }

            Runnable callbackRunnable = () -> {
                NfcResultCallback listener = rfidCallback;
                if (listener == null) return;

                listener.onProgress(progress);
            };

            // Each update runs the callback on a new single-thread executor, off the main thread.
            // The field is read into a local first, so clearing it elsewhere cannot cause a null
            // call mid-use.
            Executors.newSingleThreadExecutor()
                    .execute(callbackRunnable);
        });

        viewModel.getResult().observe(this, value -> {
            ScanResults nfcResults = (ScanResults) value;
            onProcessingFinished(nfcResults);
        });

        viewModel.getSuccess().observe(this, value -> {
            NfcReaderStatus status = (NfcReaderStatus) value;
            if (status == null) return;

            int statusCode = status.getCode();

            // Status codes 0 and 3 clear the request registry.
            if (statusCode == 0 || statusCode == 3) {
                RequestRegistry.getInstance().clear();
            }
        });

        viewModel.getTimeout().observe(this, value -> {
            DocumentReaderManager.getInstance().finishWithErrorAndResults(this, 6, DocumentReaderManager.getInstance().lastResults,
                    new DocumentReaderException("Rfid reader timeout"));

            rfidCallback = null;
        });


        viewModel.getStarted().observe(this, value -> {
            Boolean isStarted = (Boolean) value;
            // A null or false value starts the session and scan, while true does nothing.
            if (isStarted != null && isStarted) return;

            submitResult(viewModel.getErrorCallback());
        });

        viewModel.getReady().observe(this, value -> {
            // The value is unboxed directly, so the view model must not post null here.
            loadingBar.setVisibility(((Boolean) value) ? View.VISIBLE : View.GONE);
        });

        viewModel.getErrorMessage().observe(this, value -> {
            DocumentReaderException exception = value == null ? null : new DocumentReaderException(value);
            if (exception == null) return;

            DocumentReaderManager.getInstance().finishWithError(this, 4, exception);
        });
    }//end onCreate


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending post, including the retry and the delayed finish, so they cannot act
        // on a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DocumentReaderManager.getInstance().logger.debug("onNewIntent");
        String action = intent.getAction();
        // Only a tech-discovered intent reads a new IsoDep tag. The BLE relaunch intent has no
        // action and reads the stored tag.
        handleIntent(intent, action != null && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED));
        needStopPolling = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DocumentReaderManager.getInstance().logger.debug("onPause");
        if (isNfcEnabled() && PermissionUtils.hasPermission(getApplicationContext(), "android.permission.NFC")) {
            NfcDispatchUtils.disableNfcForeground(this, nfcAdapter);
        }

        // Wrapped because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        try {
            unregisterReceiver(adapterStateReceiver);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }

        if (bleWrapper != null) {
            bleWrapper.removeCallback(bleCallback);
        }
        // Listeners go first, so cancel cannot restart the loop through onAnimationEnd.
        bottomAnimatorSet.removeAllListeners();
        bottomAnimatorSet.cancel();
        // Set only when idle, because during processing there is no loop to rebuild.
        animationsCancelledOnPause = !isProcessing;
        DocumentReaderManager.getInstance().logger.debug("OnPause: all reg_done");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DocumentReaderManager.getInstance().logger.debug("onResume");
        // The theme is applied again on each resume.
        handleReaderReady();

        try {
            IntentFilter intentFilter = new IntentFilter(ACTION_STATE_CHANGED);
            registerReceiver(adapterStateReceiver, intentFilter);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }

        // This can turn foreground dispatch back on after onPause turned it off.
        refreshNfcState();

        if (animationsCancelledOnPause) {
            animationsCancelledOnPause = false;
            if (!isProcessing) {
                startAnimations();
            }
        }
    }
}

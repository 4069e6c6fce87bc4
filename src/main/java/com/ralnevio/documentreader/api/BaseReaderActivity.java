/*
 * Abstract activity base that refuses to run unless the document reader manager is ready, and
 * routes two kinds of finish intents to subclass hooks. onCreate checks readiness and finishes
 * with an error if the check fails, then applies the locale of the manager's stored activity.
 * getFinishActions adds two action names. handleFinishIntent dispatches on those names: one calls
 * handleReaderReady, and the other unpacks request data, a sync flag and a hash and passes them to
 * handleUdtRequest on a new thread.
 */
package com.ralnevio.documentreader.api;

import app.camera.VideoRecordingActivity;
import app.params.OverlayStyle;

import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.documentreader.api.internal.utils.LocaleUtils;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.Set;

abstract class BaseReaderActivity extends VideoRecordingActivity{

    /**
     * Set in onCreate when the readiness check fails; finish() does not stop the rest of onCreate,
     * so subclasses can read this to skip their own setup.
     */
    protected boolean initFailed = false;

    @Override
    protected Set<String> getFinishActions() {
        // Builds a new set from the parent's, so adding names leaves the superclass's set
        // untouched.
        Set<String> actions = new HashSet<>(super.getFinishActions());
        actions.add(OverlayStyle.class.getCanonicalName());
        actions.add(UniversalDataTransceiver.class.getCanonicalName());
        return actions;
    }

    @Override
    public void handleFinishIntent(Intent intent) {
        super.handleFinishIntent(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(OverlayStyle.class.getCanonicalName())) {
                handleReaderReady();
            }
            else if (action.equals(UniversalDataTransceiver.class.getCanonicalName())) {
                RequestResponseData data = (RequestResponseData) intent.getSerializableExtra("UDT_ExtraParam");
                boolean sync = intent.getBooleanExtra("UDT_ExtraParam_Sync", false);
                String hash = intent.getStringExtra("UDT_ExtraParam_Hash");
                RequestResponseData finalData = data;
                // handleUdtRequest runs on a fresh thread, not the one delivering the intent, so
                // implementations must not touch views directly.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleUdtRequest(finalData, sync, hash);
                    }
                }).start();
            }
        }
    }

    protected boolean isReaderReady() {
        // The check passes when the manager is ready or when ReaderPolicy.isNeverSupported() is
        // true; only a not-ready manager with that flag false ends the activity with code 4 and a
        // 500 exception.
        if (!DocumentReaderManager.getInstance().isReady() && !ReaderPolicy.isNeverSupported()) {
            DocumentReaderManager.getInstance().logger.error("Document reader is not ready");
            DocumentReaderManager.getInstance().finishWithError(
                    this,
                    4,
                    new DocumentReaderException(500, "Initialization has not performed yet, or it passed with an error"));
            return false;
        }

        return true;
    }

    public abstract void handleReaderReady();

    public abstract void handleUdtRequest(RequestResponseData data, boolean sync, String hash);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isReaderReady()) {
            DocumentReaderManager.getInstance().logger.error("Don't allow to start activity");
            initFailed = true;
            finish();
        }
        Reference activityRef = DocumentReaderManager.getInstance().getActivityRef();
        if (activityRef != null) LocaleUtils.applyLocale(activityRef.get());
    }
}

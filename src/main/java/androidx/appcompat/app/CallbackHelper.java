package androidx.appcompat.app;

import android.content.Context;

import java.io.File;

import app.telemetry.FileUtils;

/**
 * Clean-up after the capture screen's recorded video has been handled: the reader keeps the video
 * in its "ProcessingVideo" folder (see DocumentReaderBase.initApplicationPath), which is emptied.
 */
public final class CallbackHelper {
    private CallbackHelper() {
    }

    /**
     * Takes the reader's context; anything else (a context already collected) is ignored.
     */
    public static void dispatch(Object context) {
        if (context instanceof Context) {
            FileUtils.deleteRecursive(new File(((Context) context).getFilesDir(), "ProcessingVideo").getPath());
        }
    }
}

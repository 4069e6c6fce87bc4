/*
 * Holds the state of an NFC document-reading screen as LiveData for a view to observe. The
 * constructor applies the locale and starts an inactivity timeout. startReading cancels that
 * timeout and passes the tag to DocumentReaderManager. Its callback turns group events into a
 * localized status line and, while keepProgress is set, forwards progress values. keepProgress is
 * shared by both kinds of progress event, so the latest group event decides whether later progress
 * events are shown. reset clears the result state and re-arms the timeout, and onCleared cancels
 * pending handler messages.
 */
package app.reader2;

import nfccallbacks.NfcStatusCallback;
import nfccallbacks.NfcResultCallback;

import callbacks.SessionCallback;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.ralnevio.documentreader.api.internal.utils.LocaleUtils;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.StringIds2;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import docreader.json.PackedValue;
import docreader.json.ScanResults;

public class NfcReaderViewModel extends AndroidViewModel {
    private final MutableLiveData<String> resultText = new MutableLiveData<>(); // nfc status text
    private final MutableLiveData<PackedValue> progress = new MutableLiveData<>(); // nfc progress
    private final MutableLiveData<Boolean> busy = new MutableLiveData<>(); // whether NFC is processing at the moment or not
    private final MutableLiveData<Object> success = new MutableLiveData<>();

    private final MutableLiveData<ScanResults> result = new MutableLiveData<>(); // nfc result info

    /**
     * Receives a null value when the delay scheduled by startTimeout elapses.
     */
    private final MutableLiveData<Object> timeout = new MutableLiveData<>();
    private final MutableLiveData<Object> started = new MutableLiveData<>(); // notification that NFC processing has started

    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(); // notification that NFC is ready
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>(); // notification with error message
    /**
     * Main-looper handler; in this class it only carries the timeout runnable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    IUniversalNfcTag nfcTag;

    /**
     * Set by the latest group event and false until a matching group arrives; it decides whether
     * progress values and the status text are published.
     */
    private boolean keepProgress;

    public NfcReaderViewModel(@NonNull Application application) {
        super(application);

        // The locale is applied only when the manager holds an activity reference.
        if (DocumentReaderManager.getInstance().getActivityRef() != null)
            LocaleUtils.applyLocale(DocumentReaderManager.getInstance().getActivityRef().get());
        startTimeout();
        // Emits null here, whereas startScan emits true.
        started.setValue(null);
    }

    public MutableLiveData<Object> getSuccess() {
        return success;
    }

    public MutableLiveData<Object> getTimeout() {
        return timeout;
    }

    public void startReading(IUniversalNfcTag nfcTag, NfcStatusCallback bankingRepository) {
        // Cancelled so the delay cannot signal a timeout during a read; it is not re-armed here,
        // only by reset.
        cancelTimeout();
        busy.setValue(true);
        DocumentReaderManager.getInstance().readNfcTag(nfcTag, new NfcResultCallback() {
            @Override
            public void onCompleted(int action, ScanResults results, DocumentReaderException error) {
                // Only actions 0 and 4 publish results and drop the stored tag; any other action,
                // whatever the error, leaves result and nfcTag untouched.
                if (action == 0 || action == 4) {
                    result.setValue(results);
                    NfcReaderViewModel.this.nfcTag = null;
                }
            }

            @Override
            public void onProgress(PackedValue value) {
                if (value != null) {
                    // postValue, unlike setValue, may be called off the main thread; each non-null
                    // progress event marks busy again.
                    busy.postValue(true);
                    // 0x30000: a new group of the reading process starts
                    if (value.highWord() == 196608) {
                        String status = "";
                        Context context = getApplication().getApplicationContext();
                        DocumentReaderManager.getInstance().logger.debug("New group: " + value.lowWord());
                        // For example lowWord 102 sets keepProgress and picks stringT1, and 150
                        // clears it. An unlisted code such as 5 keeps the previous keepProgress
                        // value and picks stringR1.
                        switch (value.lowWord()) {
                            case 2:
                            case 102:
                            case 152:
                                keepProgress = true;
                                status = DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringT1);
                                break;
                            case 21:
                            case 23:
                            case 150:
                            case 165:
                                keepProgress = false;
                                status = DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringB1);
                                break;
                            case 3:
                            case 103:
                            case 153:
                                keepProgress = true;
                                status = DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringS1);
                                break;
                            default:
                                status = DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringR1);
                                break;
                        }

                        // When keepProgress is false, null is posted in place of the computed
                        // status, so a stringB1 group clears the text.
                        resultText.postValue(keepProgress ? status : null);
                    } else {
                        // 0x10000: progress of the current group
                        if (value.highWord() == 65536) {
                            // Progress values are dropped while keepProgress is false but are
                            // still logged below.
                            if (keepProgress) {
                                progress.postValue(value);
                            }
                            DocumentReaderManager.getInstance().logger.debug("Progress: " + value.maskedFlags() +
                                    " code: " + value.highWord() + " type: " + value.lowWord());
                        }
                    }
                }
            }
        }, bankingRepository);
    }

    public void setNfcTag(IUniversalNfcTag nfcTag) {
        this.nfcTag = nfcTag;
    }

    void startTimeout() {
        Integer timeout = DocumentReaderManager.getInstance().getRecognizer().getTimeoutMs();
        // The configured value is already in milliseconds and is used as the delay directly.
        // A null, zero or negative value schedules nothing, so the screen
        // never times out.
        if (timeout != null && timeout > 0) {
            handler.postDelayed(() -> this.timeout.setValue(null), timeout);
        }
    }

    public void startScan() {
        started.setValue(true);
        ready.setValue(true);
    }

    void cancelTimeout() {
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timeout runnable from firing after the ViewModel is cleared.
        cancelTimeout();
    }

    public void reset() {
        // reset leaves ready, errorMessage, started, timeout and nfcTag as they are.
        resultText.setValue(null);
        progress.setValue(null);
        busy.setValue(null);
        success.setValue(null);
        result.setValue(null);
        startTimeout();
    }

    public MutableLiveData<Object> getStarted() {
        return started;
    }

    public MutableLiveData<Boolean> getReady() {
        return ready;
    }

    public MutableLiveData<String> getResultText() {
        return resultText;
    }

    /**
     * Builds a new callback on each call; it posts ready=false and the error's message, or null
     * for a null error, using postValue so any thread may invoke it.
     */
    public SessionCallback getErrorCallback() {
        return error -> {
            ready.postValue(false);
            errorMessage.postValue(error == null ? null : error.getMessage());
        };
    }

    public MutableLiveData<ScanResults> getResult() {
        return result;
    }

    /**
     * Null after a read completes with action 0 or 4, until setNfcTag stores another tag.
     */
    public IUniversalNfcTag getNfcTag() {
        return nfcTag;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<PackedValue> getProgress() {
        return progress;
    }

    public MutableLiveData<Boolean> getBusy() {
        return busy;
    }
}

/*
 * Adds nothing to AndroidViewModelFactory; it creates AndroidViewModels, such as
 * NfcReaderViewModel, with the given Application.
 */
package app.reader2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class NfcReaderViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public NfcReaderViewModelFactory(@NonNull Application application) {
        super(application);
    }
}

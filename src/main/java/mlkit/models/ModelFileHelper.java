package mlkit.models;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Holds the directory names under which each kind of model is stored, and the model manager passed
 * in at construction.
 */
public class ModelFileHelper {
    /** General models directory for translate models. */
    public static final String TRANSLATE_MODELS_DIR =
            String.format("com.google.mlkit.%s.models", "translate");

    /** General models directory for custom remote models. */
    public static final String CUSTOM_MODELS_DIR =
            String.format("com.google.mlkit.%s.models", "custom");

    /** General models directory for base pipeline models. */
    static final String BASE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "base");

    private static final GmsLogger LOGGER = new GmsLogger("ModelFileHelper", "");

    private final MlKitContext manager;

    /**
     * The manager must be non-null; it is kept for the helper's lifetime.
     */
    public ModelFileHelper(@NonNull MlKitContext manager) {
        this.manager = manager;
    }

}

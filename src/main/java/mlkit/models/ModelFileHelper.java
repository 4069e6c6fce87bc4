package mlkit.models;

import mlkit.common.ModelManager;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.GmsLogger;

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

    private final ModelManager manager;

    /**
     * The manager must be non-null; it is kept for the helper's lifetime.
     */
    public ModelFileHelper(@NonNull ModelManager manager) {
        this.manager = manager;
    }

}

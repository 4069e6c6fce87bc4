package scenario;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.json.DimensionProvider;

/**
 * The scenarios the licence allows, as the reader loaded them at init, and the one currently
 * chosen in the processing parameters.
 */
public final class ScenarioRegistry {
    private ScenarioRegistry() {
    }

    /**
     * A descriptor for a scenario name from the licence reply; null for an empty name.
     */
    public static DimensionProvider fromName(String name) {
        return name == null || name.isEmpty() ? null : new DimensionProvider(name);
    }

    /**
     * The loaded scenario whose name is the one set in the processing parameters, or null.
     */
    public static DimensionProvider getCurrent() {
        String current = DocumentReaderManager.getInstance().getNfcReader().getScenario();
        for (Object scenario : DocumentReaderManager.getInstance().images) {
            if (((DimensionProvider) scenario).name.equals(current)) {
                return (DimensionProvider) scenario;
            }
        }
        return null;
    }
}

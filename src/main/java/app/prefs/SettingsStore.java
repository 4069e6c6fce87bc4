/*
 * Declares settings operations: a string list, an enabled flag, per-id boolean flags with a hasKey
 * lookup, a value getter and an install-referrer setter.
 */
package app.prefs;

import java.util.List;

public interface SettingsStore {
    void clear();

    void setItems(List<String> contactsList);

    void reset();

    boolean isEnabled();

    void putFlag(String cardId, boolean isVisible);

    String getValue();

    void setEnabled(boolean fetchContactsEnabled);

    boolean hasKey(String cardId);

    void saveInstallReferrer(String referrer);
}

/*
 * Named option holder: a required key, plus an enabled flag and a value map that both stay null
 * until set elsewhere.
 */
package app.params;

import androidx.annotation.NonNull;

import java.util.Map;

public class OptionsMap {
    private String key;
    private Boolean enabled;
    private Map values;


    public OptionsMap(@NonNull String key){
        this.key = key;
    }

    /**
     * Hands the raw map back typed as String to Object without copying or checking it.
     */
    public Map<String, Object> getValues() {
        return values;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getKey() {
        return key;
    }
}

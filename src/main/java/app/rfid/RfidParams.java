package app.rfid;

import org.json.JSONObject;

/**
 * Settings of chip reading, as the processing parameters send them.
 */
public class RfidParams {
    public JSONObject toJson() {
        return new JSONObject();
    }
}

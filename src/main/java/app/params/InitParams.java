/*
 * Base for initialization requests that carry one payload, either text or bytes; each constructor
 * fills one payload field and sets the other to null.
 */
package app.params;

import org.json.JSONObject;

public abstract class InitParams {
   private final String text;
   private final byte[] bytes;
   private boolean active;
   private JSONObject json;
   /**
    * Boxed, so null means "not set", unlike active, which defaults to false.
    */
   private Boolean enabled;

    InitParams(String text) {
        this.text = text;
        this.bytes = null;
    }

    InitParams(byte[] bytes) {
        this.bytes = bytes;
        this.text = null;
    }

    public JSONObject getJson() {
        return json;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getText() {
        return text;
    }

    public boolean isActive() {
        return active;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}

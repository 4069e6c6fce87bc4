/*
 * Holds the scanner's configuration as private fields with defaults and exposes them through
 * getters only; no setters are declared here. Boolean fields without an initializer start false
 * and object fields start null, so callers see "off" or "unset" until something else fills them
 * in. The one method with logic, isBleSupported, does not read any field and instead probes the
 * classpath on each call.
 */
package app.params;

import java.util.ArrayList;
import java.util.List;

public class CoreSettings {
    private boolean torch;
    private boolean flashEnabled;
    private int timeoutMs;
    /**
     * Starts at zero, so getRetryCount reports no retries until the field is changed.
     */
    private int retryCount = 0;
    private boolean autoCapture;
    private boolean multiPage;
    private boolean rotationCheck;
    private boolean focusCheck;
    private boolean previewEnabled;
    private boolean debugMode;
    /**
     * Non-null default, so getAppName returns this string rather than null when nothing else is
     * set.
     */
    private String appName = "Regula 0000";
    /**
     * This field and the three below start true; every other boolean field here starts false by
     * Java's default.
     */
    private boolean soundEnabled = true;
    private boolean vibrate = true;
    private boolean autoFocus = true;
    private boolean autoRotate = true;
    private boolean strictMode = false;
    /**
     * Both delays start with the initial value below the maximum (5 versus 10); no unit is given
     * by this class.
     */
    private long initialDelay = 5;
    private long maxDelay = 10;
    /**
     * Boxed Integer fields such as this one, minWidth, maxWidth and the overrides stay null when
     * unset, and their getters pass that null through, so callers that unbox must check first.
     */
    private Integer quality;
    private boolean scanAll;
    private String language;
    /**
     * Scale and sampling rate both start at 1 rather than the zero Java would give.
     */
    private float scale = 1f;
    private int samplingRate = 1;
    /**
     * Starts as an empty, mutable list, so getAllowedTypes never returns null unless the field is
     * replaced.
     */
    private List allowedTypes = new ArrayList<>();
    private Integer minWidth = null;
    private Integer maxWidth = null;
    private boolean lowLight;
    private float threshold = 0.0f;
    private int mode;
    private boolean authSupported;
    private boolean videoEnabled;
    private boolean ocrEnabled;
    private boolean barcodeEnabled;
    private List unsupportedModels;
    private boolean whiteLightEnabled;
    private boolean primaryFlashEnabled;
    private boolean sdkEnabled;
    private String defaultMode;
    private int captureMode;
    private Integer cameraIdOverride;
    private int displayMode;
    private Integer primaryTimeoutOverride;
    private Integer secondaryTimeoutOverride;
    private boolean multiFrameEnabled;
    private boolean overlayEnabled;
    private boolean dbAutoUpdate;
    private boolean captureButtonEnabled;
    private boolean zoomEnabled;

    public boolean isMultiPage() {
        return multiPage;
    }
    public boolean isFlashEnabled() {
        return flashEnabled;
    }
    public boolean isScanAll() {
        return scanAll;
    }
    public boolean isLowLight() {
        return lowLight;
    }
    public String getAppName() {
        return appName;
    }
    public String getLanguage() {
        return language;
    }
    public Integer getMaxWidth() {
        return maxWidth;
    }
    public int getSamplingRate() {
        return samplingRate;
    }
    public Integer getMinWidth() {
        return minWidth;
    }
    public int getRetryCount() {
        return retryCount;
    }
    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List getAllowedTypes() {
        return allowedTypes;
    }
    /**
     * The int field is autoboxed here, so despite the Integer return type the result is never null
     * and is 0 when unset.
     */
    public Integer getTimeoutMs() {
        return timeoutMs;
    }
    public int getMode() { return mode; }
    public Integer getQuality() {
        return quality;
    }
    public long getInitialDelay() {
        return initialDelay;
    }
    public long getMaxDelay() {
        return maxDelay;
    }
    public float getScale() {
        return scale;
    }
    /**
     * Reports whether the named class can be loaded; Class.forName also initializes that class on
     * first success. The lookup runs on every call and its result is not stored.
     */
    public boolean isBleSupported(){
        try {
            Class.forName("com.ralnevio.btdevice.RegulaBleManager");
            return true;
        }catch (ClassNotFoundException ex){
            // A missing class is the only failure caught; it turns into false instead of an
            // exception.
            return  false;
        }
    }

    public boolean isPreviewEnabled() { return previewEnabled; }

    public boolean isStrictMode() { return strictMode; }

    public boolean isTorch() {
        return torch;
    }

    public boolean isAutoCapture() {
        return autoCapture;
    }

    public boolean isDebugMode() { return debugMode; }

    public boolean isRotationCheck() { return rotationCheck; }

    public boolean isFocusCheck() { return focusCheck; }

    public boolean isVibrate() { return vibrate; }

    public boolean isAutoFocus() { return autoFocus; }

    public boolean isSoundEnabled() { return soundEnabled; }

    public boolean isAutoRotate() { return autoRotate; }

    public boolean isAuthSupported() { return authSupported; }

    public boolean isVideoEnabled() { return videoEnabled; }

    public boolean isOcrEnabled() { return ocrEnabled; }

    public boolean isBarcodeEnabled() { return barcodeEnabled; }

    /**
     * Device models the special-camera path is turned off for; null when none are listed.
     */
    public List getUnsupportedModels() { return unsupportedModels; }

    public boolean isWhiteLightEnabled() { return whiteLightEnabled; }

    public boolean isPrimaryFlashEnabled() { return primaryFlashEnabled; }

    public boolean isSdkEnabled() { return sdkEnabled; }

    /**
     * The camera frame mode ("id1", "document", "max" or "none"); null for the reader's choice.
     */
    public String getDefaultMode() { return defaultMode; }

    public int getCaptureMode() { return captureMode; }

    /**
     * Null means no camera id has been set.
     */
    public Integer getCameraIdOverride() { return cameraIdOverride; }

    public int getDisplayMode() { return displayMode; }

    /**
     * Both timeout overrides are null when not set, unlike timeoutMs, which is a primitive int.
     */
    public Integer getPrimaryTimeoutOverride() { return primaryTimeoutOverride; }

    public Integer getSecondaryTimeoutOverride() { return secondaryTimeoutOverride; }

    public boolean isMultiFrameEnabled() { return multiFrameEnabled; }

    public boolean isOverlayEnabled() { return overlayEnabled; }

    public boolean isDbAutoUpdate() { return dbAutoUpdate; }

    public boolean isCaptureButtonEnabled() { return captureButtonEnabled; }

    public boolean isZoomEnabled() { return zoomEnabled; }
}

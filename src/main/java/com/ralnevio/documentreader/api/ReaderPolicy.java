/*
 * Answers camera and capture questions for the reader UI. It combines settings from the
 * recognizer, barcode reader and NFC reader held by DocumentReaderManager with device traits from
 * CameraUtils and the scenario in use. Every method is static and reads the settings on each call,
 * so results follow setting changes without caching. The scenario names FullAuth and Capture drive
 * special cases for page choice, camera mode, resolution and zoom. Checks on the connected BLE
 * device's model gate device-specific behaviour.
 */
package com.ralnevio.documentreader.api;

import app.camera.CameraFragment;

import app.telemetry.CameraUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

import app.params.CompressionOptions;

import docreader.json.DimensionProvider;

import app.controller.CameraController;

import ble.BleModels;

import devices.DeviceIds;

class ReaderPolicy {
    static boolean isAuthFlowActive() {
        return DocumentReaderManager.getInstance().getRecognizer().isAuthSupported() &&
                !DocumentReaderManager.getInstance().getNfcReader().getScenario().equals("Capture") &&
                DocumentReaderManager.getInstance().getRecognizer().getMode() != 2;
    }

    /**
     * For FullAuth, counts the pages the fragment maps to the front camera, and a single remaining
     * page means single-page capture. For example, pageCount 3 with 2 front pages leaves 1 and
     * returns false. Otherwise the result needs more than one page and the recognizer's multi-page
     * setting.
     */
    static boolean isMultiPageCapture(Context context, DimensionProvider scenario, int pageCount, CameraFragment cameraFragment) {
        if (scenario.name.equals("FullAuth")) {
            int frontPages = 0;
            for (int i = 0; i < pageCount; i++) {
                if (cameraFragment.createCameraInfo(context, i) == CameraController.FRONT) {
                    frontPages++;
                }
            }
            if ((pageCount - frontPages) == 1) {
                return false;
            }
        }
        return pageCount > 1 && DocumentReaderManager.getInstance().getRecognizer().isMultiPage();
    }

    /**
     * Outside full auth the torch is always allowed. In full auth it needs a nonzero recognizer
     * mode or the torch setting.
     */
    static boolean isTorchAllowed(boolean fullAuth) {
        if (!fullAuth) {
            return true;
        }
        return DocumentReaderManager.getInstance().getRecognizer().getMode() != 0 ||
                DocumentReaderManager.getInstance().getRecognizer().isTorch();
    }

    static boolean isVideoEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isVideoEnabled();
    }

    static boolean isVibrationEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isVibrate();
    }

    static boolean isAutoCaptureEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isAutoCapture();
    }

    static boolean isOcrEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isOcrEnabled();
    }

    static boolean isBarcodeEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isBarcodeEnabled();
    }

    /**
     * Models on the unsupported list give false; other models defer to
     * CameraUtils.isSpecialCamera. A null list skips the lookup.
     */
    private static boolean isInfraredUnsupported() {
        boolean z = DocumentReaderManager.getInstance().getRecognizer().getUnsupportedModels() != null;
        if (z) {
            if (DocumentReaderManager.getInstance().getRecognizer().getUnsupportedModels().contains(Build.MODEL)) {
                return false;
            }
        }
        return CameraUtils.isSpecialCamera();
    }

    static boolean isIlluminationRequired() {
        return DocumentReaderManager.getInstance().getRecognizer().isFlashEnabled() || CameraUtils.isInfraredCamera();
    }

    /**
     * Requires multi-frame capture with illumination, and excludes infrared cameras.
     */
    static boolean isCameraTorchNeeded() {
        return isMultiFrame() && isIlluminationRequired() && !CameraUtils.isInfraredCamera();
    }

    static boolean isWhiteLightEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isWhiteLightEnabled();
    }

    static boolean isPrimaryFlashAllowed(boolean fullAuth) {
        if (!fullAuth) {
            return false;
        }
        return DocumentReaderManager.getInstance().getRecognizer().isPrimaryFlashEnabled();
    }

    static void applyCoreInfo(CompressionOptions options) {
    }

    static boolean isSdkEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isSdkEnabled();
    }

    /**
     * Passes -1 as modifierIndex, so the equal-pair branch in resolveCameraMode holds only when
     * currentPage is also -1.
     */
    static String getCameraMode(DimensionProvider scenario, boolean fullAuth, int currentPage) {
        return resolveCameraMode(scenario, fullAuth, currentPage, -1);
    }

    /**
     * Full auth gives "none". So does a Capture or FullAuth scenario whose currentPage equals
     * modifierIndex on a dual or infrared camera. Otherwise the recognizer's default mode is used,
     * or id1 if it has none. An id1 result is refined: a full-frame scenario with flash becomes
     * document, and zero offsets become max. Any unlisted mode falls back to id1, so "wide"
     * returns id1.
     */
    static String resolveCameraMode(DimensionProvider scenario, boolean fullAuth, int currentPage, int modifierIndex) {
        String mode;
        if (scenario != null && scenario.name != null) {
            boolean dualLens = scenario.name.equals("Capture") || scenario.name.equals("FullAuth");
            if (fullAuth || (dualLens && isEqualPair(currentPage, modifierIndex) && (CameraUtils.isDualCamera() || CameraUtils.isInfraredCamera()))) {
                return "none";
            }
        }
        mode = DocumentReaderManager.getInstance().getRecognizer().getDefaultMode() != null ? DocumentReaderManager.getInstance().getRecognizer().getDefaultMode() : "id1";
        if ("id1".equals(mode) && scenario != null) {
            if (scenario.fullFrame && DocumentReaderManager.getInstance().getRecognizer().isFlashEnabled()) {
                mode = "document";
            } else if (scenario.offsetX == 0.0 && scenario.offsetY == 0.0) {
                mode = "max";
            }
        }

        switch (mode) {
            case "max":
            case "none":
            case "document":
            case "id1":
                return mode;
            default:
                return "id1";
        }
    }

    /**
     * A frame wider than 2560 or taller than 1920 gives 2, for example 3000x1000. FullAuth, or
     * Capture with illumination, gives 2 on dual-camera devices and 1 otherwise. Elsewhere,
     * capture modes other than 0 and 2 give 1, while modes 0 and 2 give 2 only when
     * isInfraredUnsupported is true.
     */
    static int getCameraResolutionMode(int width, int height) {
        if (width > 2560 || height > 1920) {
            return 2;
        } else if (!DocumentReaderManager.getInstance().getNfcReader().getScenario().equals("FullAuth") &&
                (!DocumentReaderManager.getInstance().getNfcReader().getScenario().equals("Capture") || !isIlluminationRequired())) {
            return (
                    DocumentReaderManager.getInstance().getRecognizer().getCaptureMode() != 0 &&
                            DocumentReaderManager.getInstance().getRecognizer().getCaptureMode() != 2) ?
                    1 : (isInfraredUnsupported() ? 2 : 1);
        } else {
            return CameraUtils.isDualCamera() ? 2 : 1;
        }
    }

    static int getScenarioMode(DimensionProvider dimensionProvider) {
        int cameraIdOverride;
        if (dimensionProvider.customMode) {
            cameraIdOverride = DocumentReaderManager.getInstance().getRecognizer().getMode();
        } else {
            cameraIdOverride = 2;
        }
        return cameraIdOverride;
    }

    /**
     * The cameraID intent extra, defaulting to -1, is used only outside FullAuth, and not when the
     * NFC scenario is Capture with illumination on a dual camera. Every other case, including a
     * null activity or scenario, gets camera 0.
     */
    static int getCameraId(Activity activity, DimensionProvider scenario) {
        if (activity != null && scenario != null &&
                !scenario.name.equals("FullAuth") &&
                (!DocumentReaderManager.getInstance().getNfcReader().getScenario().equals("Capture") || !isIlluminationRequired() || !CameraUtils.isDualCamera())) {
            return activity.getIntent().getIntExtra("cameraID", -1);
        }
        return 0;
    }

    /**
     * Resolves with page -1 and maps max to id1, so this default never yields max.
     */
    static String getDefaultCameraMode(DimensionProvider scenario, boolean z) {
        String cameraMode = getCameraMode(scenario, z, -1);
        return ("max".equals(cameraMode)) ? "id1" : cameraMode;
    }

    /**
     * getUnsetIndex always returns -1, so with no override the facing is 0.
     */
    static int getCameraFacing() {
        Integer cameraIdOverride = DocumentReaderManager.getInstance().getRecognizer().getCameraIdOverride();
        if (cameraIdOverride == null) {
            return (getUnsetIndex() == 0 ? 1 : 0);
        }
        return cameraIdOverride;
    }

    /**
     * Infrared devices use the registry's infrared id, dual-camera devices use 2, and any other
     * device gets -1.
     */
    static int getInfraredDeviceId() {
        if (CameraUtils.isInfraredCamera()) {
            return DeviceIds.getId("infrared");
        }
        return CameraUtils.isDualCamera() ? 2 : -1;
    }

    /**
     * Moves to the page after the fragment's current camera id, wrapping to 0 at index; for
     * FullAuth it then skips pages mapped to the front camera. For example, with index 3 and
     * current id 1 the next page is 2. If page 2 is front and page 0 is not, the result wraps to
     * 0.
     */
    static int nextPageIndex(Context context, DimensionProvider scenario, int index, CameraFragment cameraFragment) {
        int nextIndex = cameraFragment.getCameraId() + 1;
        if (nextIndex >= index) {
            nextIndex = 0;
        }
        if (scenario.name.equals("FullAuth")) {
            // If every page is a front camera, this loop stops after one full pass.
            int checked = 0;
            while (checked < index && cameraFragment.createCameraInfo(context, nextIndex) == CameraController.FRONT) {
                checked++;
                nextIndex++;
                if (nextIndex >= index) {
                    nextIndex = 0;
                }
            }
        }
        return nextIndex;
    }

    static CompressionOptions noCoreInfo() {
        return null;
    }

    static int getUnsetIndex() {
        noCoreInfo();
        return -1;
    }

    /**
     * Display modes 0 through 4 pass through, and any other value, such as 7 or -1, falls back to
     * 0.
     */
    static int getClampedMode() {
        int displayMode = DocumentReaderManager.getInstance().getRecognizer().getDisplayMode();
        if (displayMode < 0 || displayMode > 4) {
            return 0;
        }
        return displayMode;
    }

    /**
     * A recognizer override wins over the scenario default, even when the override is 0.
     */
    static int getPrimaryTimeout(DimensionProvider scenario) {
        Integer primaryTimeoutOverride = DocumentReaderManager.getInstance().getRecognizer().getPrimaryTimeoutOverride();
        return primaryTimeoutOverride != null ? primaryTimeoutOverride : scenario.primaryTimeoutDefault;
    }

    static int getSecondaryTimeout(DimensionProvider dimensionProvider) {
        Integer secondaryTimeoutOverride = DocumentReaderManager.getInstance().getRecognizer().getSecondaryTimeoutOverride();
        return secondaryTimeoutOverride != null ? secondaryTimeoutOverride : dimensionProvider.secondaryTimeoutDefault;
    }

    /**
     * The delay applies only when z is true and the mode is neither 1 nor 2. Values outside 0 to
     * 29 fall back to 5, so 45 gives 5 while 12 stays 12.
     */
    static long getStartDelay(boolean z) {
        long j = 0;
        if (DocumentReaderManager.getInstance().getRecognizer().getMode() != 2 &&
                DocumentReaderManager.getInstance().getRecognizer().getMode() != 1 &&
                z) {
            long startDelay = DocumentReaderManager.getInstance().getRecognizer().getInitialDelay();
            j = (startDelay < 0 || startDelay >= 30) ? 5 : startDelay;
        }
        return j;
    }

    /**
     * Uses the same gating as the start delay. Stop delays outside 0 to 59 fall back to 10, so -1
     * gives 10.
     */
    static long getStopDelay(boolean z) {
        long j = 0;
        if (DocumentReaderManager.getInstance().getRecognizer().getMode() != 2 &&
                DocumentReaderManager.getInstance().getRecognizer().getMode() != 1 &&
                z) {
            long stopDelay = DocumentReaderManager.getInstance().getRecognizer().getMaxDelay();
            j = (stopDelay < 0 || stopDelay >= 60) ? 10 : stopDelay;
        }
        return j;
    }

    static float getDefaultZoom() {
        return DocumentReaderManager.getInstance().getRecognizer().getScale();
    }

    /**
     * The first page of a FullAuth scan on an infrared camera uses a fixed zoom of 1.3. Every
     * other page uses the recognizer's scale.
     */
    static float getZoomForPage(int currentPage) {
        return (CameraUtils.isInfraredCamera() &&
                DocumentReaderManager.getInstance().getNfcReader().getScenario().equals("FullAuth") &&
                currentPage == 0) ? 1.3f : getDefaultZoom();
    }

    static boolean isMultiFrame() {
        return DocumentReaderManager.getInstance().getRecognizer().isMultiFrameEnabled();
    }

    /**
     * False unless a BLE device is connected and reports a model number containing the
     * special-model marker.
     */
    static boolean isSpecialModel(BLEWrapper bleWrapper) {
        String modelNumber;
        return (bleWrapper == null || !bleWrapper.isConnected() ||
                (modelNumber = bleWrapper.getModelNumber()) == null) ?
                false :
                modelNumber.contains(BleModels.MODEL_SPECIAL);
    }

    /**
     * A missing or disconnected device gives false. Only models with the revisioned marker are
     * checked: revision 10 or higher passes and "9" fails. An unparsable revision is logged and
     * treated as supported, and every other model passes.
     */
    static boolean isHardwareRevisionSupported(BLEWrapper bleWrapper) {
        if (bleWrapper == null || !bleWrapper.isConnected()) {
            return false;
        }
        String modelNumber = bleWrapper.getModelNumber();
        if (modelNumber != null && modelNumber.contains(BleModels.MODEL_REVISIONED)) {
            int rev;
            try {
                rev = Integer.parseInt(bleWrapper.getHardwareRevision());
            } catch (NumberFormatException e) {
                DocumentReaderManager.getInstance().logger.error("Cannot parse hardware revision: " + e.getMessage());
                return true;
            }
            return rev >= 10;
        }
        return true;
    }

    static boolean isOverlayEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isOverlayEnabled();
    }

    /**
     * Frames that arrive while the camera is focusing are skipped when the focus check is on.
     */
    static boolean isFocusPauseEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isFocusCheck();
    }

    /**
     * The linear-acceleration sensor is used, and moving frames are skipped, only with the
     * rotation check on.
     */
    static boolean isMotionDetectionEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isRotationCheck();
    }

    static boolean isTorchButtonEnabled() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isFlashEnabled();
    }

    static boolean isFrameButtonEnabled() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isGuideEnabled();
    }

    static boolean isCaptureControlsEnabled() {
        return DocumentReaderManager.getInstance().getRecognizer().isCaptureButtonEnabled();
    }

    /**
     * Pinch zoom needs both the camera's support and the setting.
     */
    static boolean isZoomEnabled(boolean zoomSupported) {
        return zoomSupported && DocumentReaderManager.getInstance().getRecognizer().isZoomEnabled();
    }

    static boolean isMirrorMode(int mode) {
        return mode == 1 || mode == 2;
    }

    static boolean isNeverSupported() {
        return false;
    }

    static boolean isEqualPair(int a, int b) {
        return a == b;
    }
}

package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class StringResources {
    private StringResources() {
    }

    public static int cameraPermissionDenied = R.string.camera_permission_denied;
    public static int identificationFailed = R.string.identification_failed;
    public static int livenessError = R.string.liveness_error;
    public static int privacyPolicyLink = R.string.privacy_policy_link;
    public static int privacyPolicyText = R.string.privacy_policy_text;
    public static int sessionUnavailable = R.string.session_unavailable;
}

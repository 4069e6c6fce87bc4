// Stand-in for the light controller of the reader maker's "Chameleon" capture device (a phone-like
// device with its own white, UV and infrared lights), driven through a vendor library that no
// registry serves. No such device is present here: the lights are never busy or flashing, and a
// request to flash reports nothing to the device callback.
package torch;

import license.LicenseCallback;

/**
 * The Chameleon device's built-in lights. Flashing events go to the same device callback as the
 * Bluetooth torch's.
 */
public final class FlashController {
    /** A flashing sequence runs. */
    public static volatile boolean chameleonFlashing = false;
    /** The lights are being switched and take no new request. */
    public static volatile boolean chameleonBusy = false;

    private FlashController() {
    }

    /**
     * Starts a flashing sequence whose steps are reported to the callback; without the device
     * nothing starts.
     */
    public static void startFlashing(LicenseCallback callback) {
    }

    /** Readies the lights before the camera switches to the authenticity camera. */
    public static void prepareSwitch() {
    }

    public static void stopFlashing() {
        chameleonFlashing = false;
    }

    /** Lets go of the lights when the capture screen closes. */
    public static void releaseFlashing() {
        chameleonFlashing = false;
        chameleonBusy = false;
    }
}

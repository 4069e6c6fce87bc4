// Stand-in for the chip tag of the reader maker's Bluetooth reader device (its library is not
// served by a registry). No such device exists here: the tag never answers a command.
package nfctag;

import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

/**
 * A document chip on the external Bluetooth reader.
 */
public class BleNfcTag implements IUniversalNfcTag {
    private final BLEWrapper bleWrapper;
    private int timeoutMs;

    public BleNfcTag(BLEWrapper bleWrapper) {
        this.bleWrapper = bleWrapper;
    }

    @Override
    public void connect() {
    }

    @Override
    public int getTransceiveTimeout() {
        return timeoutMs;
    }

    @Override
    public void setTransceiveTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Without a connected reader the chip does not answer.
     */
    @Override
    public byte[] sendApduCommand(byte[] command) {
        return null;
    }

    /**
     * The card left the reader.
     */
    public void resetCard() {
    }
}

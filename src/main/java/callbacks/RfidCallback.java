package callbacks;

/**
 * The callback of prepareDatabase: the result and the download progress in percent.
 */
public interface RfidCallback extends PercentCallback {
}

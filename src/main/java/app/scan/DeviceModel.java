/*
 * Lists device models; its only constant is DEVICE_7310.
 */
package app.scan;

public enum DeviceModel {
    DEVICE_7310
}

/*
 * Turns bytes into uppercase hexadecimal text, two characters per byte with the high nibble first;
 * null gives null. For example, {0x0A, (byte) 0xFF} gives "0AFF".
 */
package com.ralnevio.documentreader.api.internal.utils;

public class HexEncoder {

  public static String toHex(byte[] value) {
    if (value == null)
      return null;
    final char[] hexArray = "0123456789ABCDEF".toCharArray();
    final char[] hexValue = new char[value.length * 2];
    for (int i = 0; i < value.length; i++) {
      // Masking with 0xFF stops sign extension, so negative bytes index 0..255.
      int v = value[i] & 0xFF;
      hexValue[i * 2] = hexArray[v >>> 4];
      hexValue[i * 2 + 1] = hexArray[v & 0x0F];
    }
    return new String(hexValue);
  }

}

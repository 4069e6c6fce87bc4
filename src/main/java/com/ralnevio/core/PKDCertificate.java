package com.ralnevio.core;

import androidx.annotation.Keep;

/**
 * A PKD certificate handed to the native core.
 */
@Keep
public class PKDCertificate {
}

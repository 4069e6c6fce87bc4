/*
 * Buffers another stream but tells callers that mark and reset are unsupported.
 */
package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class DecryptedReader extends BufferedInputStream {
    public DecryptedReader(InputStream in) {
        super(in);
    }
    @Override
    public boolean markSupported() {
        return false;
    }

}

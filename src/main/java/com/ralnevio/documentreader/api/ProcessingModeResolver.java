/*
 * Picks one processing mode for a configuration. It checks the clamped policy mode and the
 * configuration's own mode against a fixed priority: 1 first, then 4, 3 and 2, and otherwise 0.
 */
package com.ralnevio.documentreader.api;

import docreader.json.DimensionProvider;

class ProcessingModeResolver {
    static int getProcessingMode(DimensionProvider config) {
        int mode = ReaderPolicy.getClampedMode();
        // A match from either source wins, so policy 2 with config 3 gives 3, because 3 is tested
        // before 2. A configuration named exactly FullAuth also gets 1 when illumination is
        // required.
        if (mode == 1 || config.processingMode == 1 ||
                (config.name.equals("FullAuth") && ReaderPolicy.isIlluminationRequired())) {
            return 1;
        }
        mode = ReaderPolicy.getClampedMode();
        if (mode == 4 || config.processingMode == 4) {
            return 4;
        }
        mode = ReaderPolicy.getClampedMode();
        if (mode == 3 || config.processingMode == 3) {
            return 3;
        }
        mode = ReaderPolicy.getClampedMode();
        if (mode == 2 || config.processingMode == 2) {
            return 2;
        }
        return 0;
    }
}

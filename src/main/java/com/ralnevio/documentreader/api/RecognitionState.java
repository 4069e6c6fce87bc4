/*
 * Mutable flags and ImageBuffer slots that track progress through a multi-part capture, plus
 * helpers that test or reset them. The missing checks pair each pending flag with a fixed slot:
 * front with nfcResult, back with pdfResult and nfc with backResult.
 */
package com.ralnevio.documentreader.api;

class RecognitionState {
    int pageIndex;
    boolean frontDone;
    boolean backDone;
    boolean nfcDone;
    boolean frontEnabled = true;
    boolean backEnabled = true;
    boolean ocrEnabled = true;
    boolean barcodeEnabled = true;
    boolean frontPending = false;
    boolean backPending = false;
    boolean nfcPending = false;
    int retryCount;
    int maxPages = 1;
    boolean pdfDone;
    boolean bitmapDone;
    ImageBuffer frontResult = null;
    ImageBuffer backResult = null;
    ImageBuffer nfcResult = null;
    ImageBuffer pdfResult = null;
    ImageBuffer barcodeResult = null;
    ImageBuffer ocrResult = null;
    ImageBuffer bitmapResult = null;
    ImageBuffer cropResult = null;
    ImageBuffer lastResult = null;

    /**
     * Leaves frontResult, cropResult and lastResult in place and does not touch any flag.
     */
    void clearResults() {
        this.nfcResult = null;
        this.pdfResult = null;
        this.backResult = null;
        this.bitmapResult = null;
        this.barcodeResult = null;
        this.ocrResult = null;
    }

    /**
     * True only when nfcResult, pdfResult and backResult are all non-null; the other slots are
     * ignored.
     */
    boolean hasAllResults() {
        return (this.nfcResult == null || this.pdfResult == null || this.backResult == null) ? false : true;
    }

    boolean isFrontMissing() {
        return this.frontPending && this.nfcResult == null;
    }

    boolean isBackMissing() {
        return this.backPending && this.pdfResult == null;
    }

    boolean isNfcMissing() {
        return this.nfcPending && this.backResult == null;
    }

    /**
     * Resets the three pending flags only; results and the done flags are unchanged.
     */
    void clearPending() {
        this.frontPending = false;
        this.backPending = false;
        this.nfcPending = false;
    }
}

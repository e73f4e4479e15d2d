package com.aspose.barcode.component.barcodescanner;

/**
 * Interface that must be implemented by class if you want to perform some actions
 * on barcode recognition completed
 */
public interface OnBarcodeScannerCompletedCallback {
    /**
     * Scan finished
     * @param result barcode recognition result
     */
    void onScanFinished(BarcodeRecognitionResultsHandlerParcelable result);
}

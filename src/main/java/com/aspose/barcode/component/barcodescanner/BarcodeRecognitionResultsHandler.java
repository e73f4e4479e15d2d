package com.aspose.barcode.component.barcodescanner;

import android.content.Context;

import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.BarcodeSettings;

/**
 * Callback interface for reporting barcode recognition results
 */
public interface BarcodeRecognitionResultsHandler {

    /**
     * Call‑back with results of barcode decoding. 
     */
    boolean processResult(Context context, BarCodeResult[] results,
                                 BarcodeSettings barcodeSettings);
}

/*
 * Combines the results callback with Parcelable so a handler can travel through an Intent.
 */
package com.aspose.barcode.component.barcodescanner;

import android.os.Parcelable;

public interface BarcodeRecognitionResultsHandlerParcelable extends BarcodeRecognitionResultsHandler, Parcelable {
}

/*
 * Recognition exception whose no-argument form carries a fixed generic message and whose other
 * form passes the given reason on.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;

public class RecognitionException extends BarCodeRecognitionException {
    public RecognitionException(String reason) {
        super(reason);
    }

    public RecognitionException() {
        super("Unknown exception from recognition engine.");
    }
}

package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.decode2.DecodeResult;

/**
 * Factory class for creating BarCodeResult objects.
 */
public class BarCodeResultFactory {
    /**
     * Creates a new BarCodeResult instance.
     * 
     * @param decodeResult The DecodeResult object
     * @return A new BarCodeResult instance
     */
    public static BarCodeResult createBarCodeResult(DecodeResult decodeResult) {
        // Wraps the given decode result in a new BarCodeResult. Each call creates a separate
        // object.
        return new BarCodeResult(decodeResult);
    }
} // End of BarCodeResultFactory

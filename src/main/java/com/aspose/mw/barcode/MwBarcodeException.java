/*
 * Checked exception; the two-argument form joins its parts as "message: details".
 */
package com.aspose.mw.barcode;

public class MwBarcodeException extends Exception {
    public MwBarcodeException(String message) {
        super(message);
    }

    public MwBarcodeException(String message, String details) {
        super(message + ": " + details);
    }
}

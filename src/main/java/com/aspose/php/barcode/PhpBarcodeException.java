/*
 * Checked exception holding only a message, raised by the PHP wrappers.
 */
package com.aspose.php.barcode;

public class PhpBarcodeException extends Exception {
    public PhpBarcodeException(String message) {
        super(message);
    }
}

/*
 * Exception for security errors, a SystemException whose no-argument form uses the message
 * "Security error.".
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.exceptions3.SystemException;

public class BarcodeSecurityException extends SystemException {

    public BarcodeSecurityException() {
        super("Security error.");
    }

    public BarcodeSecurityException(String message) {
        super(message);
    }
}

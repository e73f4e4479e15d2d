package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Thrown by the exception fallback for a character the encoding cannot encode.
 */
public class EncoderFallbackException extends ArgumentException {
    public EncoderFallbackException(String message, char charUnknown, int index) {
        super(message);
    }
}

package com.aspose.barcode.internal.ms.System.Text;

/**
 * Thrown by the exception fallback for a character the encoding cannot encode.
 */
public class EncoderFallbackException extends EncodingException {
    /**
     * Only the message is kept.
     */
    public EncoderFallbackException(String message, char charUnknown, int index) {
        super(message);
    }
}

package com.aspose.barcode.internal.png;

/**
 * Error in reading or writing PNG data.
 */
public class PngException extends RuntimeException {
    /**
     * Unchecked, so callers need no throws clause.
     */
    public PngException(String message) {
        super(message);
    }

    /**
     * Wraps another exception as the cause.
     */
    public PngException(Throwable cause) {
        super(cause);
    }
}

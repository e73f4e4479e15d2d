package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when there is an attempt to read or write
 * protected memory.
 * 
 * 
 */
public class AccessViolationException extends SystemException {
    /**
     * Declared as a plain static constant, not as serialVersionUID.
     */
    private static final long SERIAL_VERSION_UID = 940686292534665546L;
    private static final String DEFAULT_MESSAGE5 = "Attempted to read or write protected memory. This is often an indication that other memory is corrupt.";

    public AccessViolationException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE5);
    }

    public AccessViolationException(String message) {
        super(message);
    }

    public AccessViolationException(String message, Throwable inner) {
        // Any Throwable is accepted as the cause.
        super(message, inner);
    }
}

package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when invalid data is found while decoding.
 * 
 * 
 */
public class InvalidDataException extends SystemException {
    /**
     * Message key for found invalid data while decoding
     */
    static private final String GENERIC_INVALID_DATA_KEY = "GenericInvalidData";

    /**
     * Default Message for invalid data exception
     */
    static private final String DEFAULT_MESSAGE7 = "Found invalid data while decoding";

    /**
     * Initializes a new instance of the InvalidDataException class with the
     * default error message.
     */

    public InvalidDataException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE7);
    }

    public InvalidDataException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    public InvalidDataException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

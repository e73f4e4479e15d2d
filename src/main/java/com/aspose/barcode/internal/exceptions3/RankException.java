package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when an array with the wrong number of
 * dimensions is passed to a method.
 * 
 * 
 */
public class RankException extends SystemException {
    /**
     * Default error message for RankException.
     */
    private static final String DEFAULT_MESSAGE = "Attempted to operate on an array with the incorrect number of dimensions.";

    public RankException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE);
    }

    public RankException(String message) {
        super(message);
    }

    public RankException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }

    public RankException(Throwable innerException) {
        // Only the cause is passed, so the message depends on how the parent handles it.
        super(innerException);
    }
}

package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when binding to a member results in more than
 * one possible match.
 * 
 * 
 */
public class AmbiguousMatchException extends SystemException {
    /**
     * Initializes a new instance of the AmbiguousMatchException class.
     */
    public AmbiguousMatchException() {
        // Used when no message is given.
        super("Ambiguous match found.");
    }

    /**
     * Initializes a new instance of the AmbiguousMatchException class with a
     * specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public AmbiguousMatchException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the AmbiguousMatchException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public AmbiguousMatchException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when an attempt is made to invoke an invalid
 * target.
 * 
 * 
 */
public class TargetException extends ApplicationException {
    /**
     * Default error message for TargetException
     */
    static private final String DEFAULT_MESSAGE = "attempt to invoke an invalid target";

    /**
     * Initializes an instance of the TargetException class.
     */
    public TargetException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the TargetException class with the
     * specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public TargetException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the TargetException class with the
     * specified error message and the source of the exception.
     * 
     * @param message
     *            The message that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public TargetException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

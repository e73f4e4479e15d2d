package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when a method call is invalid for the object's
 * current state.
 * 
 * 
 */
public class InvalidOperationException extends SystemException {
    /**
     * Default error message for InvalidOperationException
     */
    private static final String DEFAULT_MESSAGE = "Operation is not valid due to the current state of the object.";

    /**
     * Initializes a new instance of the InvalidOperationException class with
     * default properties.
     */
    public InvalidOperationException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the InvalidOperationException class with
     * a specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public InvalidOperationException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the InvalidOperationException class
     * with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public InvalidOperationException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }

}

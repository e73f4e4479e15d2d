package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when one of the identified items is in an
 * invalid format.
 * 
 * 
 */
public class InvalidItemFormatException extends SystemException {
    /**
     * Default error message for InvalidItemFormatException
     */
    private static final String DEFAULT_MESSAGE = "One of the identified items was in an invalid format.";

    /**
     * Initializes a new instance of the InvalidItemFormatException class with
     * default properties.
     */
    public InvalidItemFormatException() {
        // Used when no message is given. BadImageFormatException's no-argument constructor also
        // ends up with this text.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the InvalidItemFormatException class with
     * a specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */

    public InvalidItemFormatException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the InvalidItemFormatException class with
     * a specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            The error message that explains the reason for the exception.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */

    public InvalidItemFormatException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

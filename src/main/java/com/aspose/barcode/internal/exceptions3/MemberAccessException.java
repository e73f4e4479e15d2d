package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when an attempt to access a field or method
 * fails.
 * 
 * 
 */
public class MemberAccessException extends SystemException {
    /**
     * Initializes a new instance of the MemberAccessException class with a
     * default message text.
     */
    public MemberAccessException() {
        // Used when no message is given.
        super("Cannot access member.");
    }

    /**
     * Initializes a new instance of the MemberAccessException class with a
     * message string specified as a parameter.
     * 
     * @param message
     *            The message string to return when the Exception.Message
     *            property is retrieved.
     */
    public MemberAccessException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the MemberAccessException class with a
     * message string specified as a parameter and the source of the exception.
     * 
     * @param message
     *            The message string to return when the Exception.Message
     *            property is retrieved.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public MemberAccessException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

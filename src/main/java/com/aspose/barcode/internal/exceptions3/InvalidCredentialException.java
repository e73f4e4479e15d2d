package com.aspose.barcode.internal.exceptions3;

/**
 * Thrown when an invalid credential is specified.
 * 
 */
public class InvalidCredentialException extends AuthenticationException {
    /**
     * Initializes a new instance of the InvalidCredentialException class with a default message
     */
    public InvalidCredentialException() {
        // Used when no message is given.
        super("Invalid credentials exception.");
    }

    /**
     * Initializes a new instance of the InvalidCredentialException class with
     * the specified message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public InvalidCredentialException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the InvalidCredentialException class with
     * the specified message and exception that caused the error.
     * 
     * @param message
     *            The message that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public InvalidCredentialException(String message, Exception innerException) {
        // Only an Exception is accepted as the cause.
        super(message, innerException);
    }
}

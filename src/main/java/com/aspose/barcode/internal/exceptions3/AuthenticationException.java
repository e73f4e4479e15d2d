package com.aspose.barcode.internal.exceptions3;

/**
 * Thrown when there has been an authentication error.
 * 
 */
public class AuthenticationException extends SystemException {
    /**
     * Initializes a new instance of the AuthenticationException class with a
     * default message.
     */
    public AuthenticationException() {

        // Used when no message is given, so getMessage is not null here.
        super("Authentication exception.");
    }

    /**
     * Initializes a new instance of the AuthenticationException class with the
     * specified message.
     * 
     * @param message
     *            The message that describes the authentication error.
     */
    public AuthenticationException(String message) {

        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the AuthenticationException class with the
     * specified message and Exception that caused the authentication error.
     * 
     * @param message
     *            The message that describes the authentication error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public AuthenticationException(String message, Exception innerException) {

        // Only an Exception is accepted as the cause, not a general Throwable.
        super(message, innerException);
    }
}

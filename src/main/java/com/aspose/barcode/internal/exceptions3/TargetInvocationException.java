package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown by methods invoked through reflection.
 * 
 * 
 */
public class TargetInvocationException extends ApplicationException {
    /**
     * Default error message for TargetInvocationException
     */
    static private final String DEFAULT_MESSAGE = "Exception has been thrown by the target of an invocation.";

    /**
     * Initializes a new instance of the TargetInvocationException class with
     * the default error message.
     */
    public TargetInvocationException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the TargetInvocationException class with a
     * specified error message.
     * 
     * @param message
     *            The specified error message.
     */
    public TargetInvocationException(String message) {
       // The message is passed through unchanged.
       super(message);
    }

    /**
     * Initializes a new instance of the TargetInvocationException class with
     * the default error message and a reference to the inner exception.
     * 
     * @param inner
     *            The exception that is thrown by the invoked method.
     */
    public TargetInvocationException(Throwable inner) {
        // The default message is kept, and the invoked method's exception is stored as the cause.
        super(DEFAULT_MESSAGE, inner);
    }

    /**
     * Initializes a new instance of the TargetInvocationException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public TargetInvocationException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }

}

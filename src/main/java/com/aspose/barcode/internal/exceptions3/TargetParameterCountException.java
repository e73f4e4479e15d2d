package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when the number of parameters for an invoked
 * method does not match the number expected.
 * 
 * 
 */
public class TargetParameterCountException extends ApplicationException {
    /**
     * Initializes a new instance of the TargetParameterCountException class.
     */
    public TargetParameterCountException() {
        // Used when no message is given.
        super("Number of parameters specified does not match the expected number.");
    }

    /**
     * Initializes a new instance of the TargetParameterCountException class
     * with a specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public TargetParameterCountException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the TargetParameterCountException class.
     * 
     * @param message
     *            The message that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public TargetParameterCountException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

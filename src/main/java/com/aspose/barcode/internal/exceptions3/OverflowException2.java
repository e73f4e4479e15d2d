package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.attributes.ComVisibleAttribute;

/**
 * The exception that is thrown when an arithmetic, casting, or conversion
 * operation results in an overflow.
 * 
 * 
 */
@ComVisibleAttribute
public class OverflowException2 extends ArithmeticException {
    /**
     * Default error message for OverflowException
     */
    static private final String DEFAULT_MESSAGE = "Overflow or underflow in the arithmetic operation.";

    /**
     * Initializes a new instance of the OverflowException class with default
     * properties.
     */
    public OverflowException2() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the OverflowException class with a
     * specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public OverflowException2(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the OverflowException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            The error message that explains the reason for the exception.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public OverflowException2(String message, Throwable innerException) {
        // ArithmeticException has no constructor that takes a cause, so it is attached afterwards.
        super(message);
        // initCause succeeds only once per instance.
        super.initCause(innerException);
    }

    /**
     * Gets the Exception instance that caused the current exception. Returns
     * a null reference if the current exception was not raised by another
     * exception.
     * 
     * @return An object that describes the error that caused the current
     *         exception, defaulting to null.
     */
    public Throwable getInnerException() {
        // Returns null when no cause was given.
        return getCause();
    }
}

package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.attributes.ComVisibleAttribute;

/**
 * The exception that is thrown when there is not enough memory to continue the execution of a program.
 *
 */
@ComVisibleAttribute
public class InsufficientMemoryException extends OutOfMemoryError {
    /**
     * Declared as a plain static constant, not as serialVersionUID.
     */
    private static final long SERIAL_VERSION_UID = 1L;
    /**
     * Default error message for InsufficientMemoryException
     */
    static private final String DEFAULT_MESSAGE = "There was not enough memory to continue the execution of the program";

    /**
     * Initializes a new instance of the InsufficientMemoryException class with
     * default properties.
     */
    public InsufficientMemoryException() {
        // This is an Error, not an Exception, so handlers that catch Exception do not catch it.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the InsufficientMemoryException class with
     * a specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public InsufficientMemoryException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the InsufficientMemoryException class with
     * a specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            The error message that explains the reason for the exception.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public InsufficientMemoryException(String message, Throwable innerException) {
        // OutOfMemoryError has no constructor that takes a cause, so it is attached afterwards.
        super(message);
        // initCause succeeds only once per instance.
        super.initCause(innerException);
    }

    /**
     * Gets the Exception instance that caused the current exception. Returns
     * null reference if the current exception was not raised by another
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

package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.attributes.ComVisibleAttribute;

/**
 * The exception that is thrown when there is an attempt to dereference a null
 * object reference.
 * 
 * 
 */
@ComVisibleAttribute
public class NullReferenceException extends NullPointerException {
    /**
     * Default error message for NullReferenceException
     */
    static private final String DEFAULT_MESSAGE = "Object reference not set to an instance of an object.";

    /**
     * Initializes a new instance of the NullReferenceException class with its
     * message string set to a default message.
     */
    public NullReferenceException() {
        // Used when no message is given, so getMessage is never null for this constructor.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the NullReferenceException class with a
     * specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public NullReferenceException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the NullReferenceException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public NullReferenceException(String message, Throwable innerException) {
        // NullPointerException has no constructor that takes a cause, so the cause is attached
        // afterwards.
        super(message);
        // initCause can only succeed once. Calling it again on this instance throws
        // IllegalStateException.
        super.initCause(innerException);
    }

    /**
     * Gets the Exception instance that caused the current exception. Returns
     * null if the current exception was not raised by another exception.
     * 
     * @return An object that describes the error that caused the current
     *         exception, defaulting to null.
     */
    public Throwable getInnerException() {
        // Returns the cause attached by initCause, or null.
        return getCause();
    }
}

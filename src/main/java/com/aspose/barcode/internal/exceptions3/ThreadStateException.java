package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

/**
 * The exception that is thrown when a thread is in an invalid state.
 * 
 * 
 */
@AnnotationMarker
public class ThreadStateException extends SystemException {
    /**
     * Initializes a new instance of the ThreadStateException class with a
     * system-supplied message that describes the error.
     */
    public ThreadStateException() {
        // Used when no message is given.
        super("Thread State Error");
    }

    /**
     * Creates a new instance of the ThreadStateException class with a
     * specified message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public ThreadStateException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Creates a new instance of the ThreadStateException class with a
     * specified error message and reference to the inner exception for the
     * thrown exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public ThreadStateException(String message, RuntimeSystemException innerException) {
        // The cause must be a RuntimeSystemException.
        super(message, innerException);
    }
}

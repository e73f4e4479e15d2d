package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

/**
 * The exception that is thrown when attempting to access an element of a
 * collection with a key that does not exist in that collection.
 * 
 * 
 */
@AnnotationMarker
public class KeyNotFoundException extends SystemException {
    /**
     * Default error message for KeyNotFoundException.
     */
    static private final String DEFAULT_MESSAGE = "The given key was not present in the dictionary.";

    /**
     * Initializes a new instance of the KeyNotFoundException class with
     * default properties.
     */
    public KeyNotFoundException() {
        // Used when no message is given. It is the same text reported for a missing dictionary
        // key.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the KeyNotFoundException class with a
     * specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public KeyNotFoundException(String message) {
        // The message is passed through unchanged and may be null.
        super(message);
    }

    /**
     * Initializes a new instance of the KeyNotFoundException class with a
     * specified error message and a Exception to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            The error message that explains the reason for the exception.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public KeyNotFoundException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

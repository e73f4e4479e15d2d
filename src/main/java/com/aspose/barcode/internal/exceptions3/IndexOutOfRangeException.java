package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when an attempt is made to access an element of
 * an array with an index that is outside the bounds of the array.
 * 
 * 
 */
public class IndexOutOfRangeException extends SystemException {
    /**
     * Default error message for IndexOutOfRangeException
     */
    static private final String DEFAULT_MESSAGE = "Index was outside the bounds of the array.";
    /**
     * Declared as a plain static constant, not as serialVersionUID.
     */
    private static final long SERIAL_VERSION_UID = 1L;

    /**
     * Initializes an instance of the IndexOutOfRangeException class.
     */
    public IndexOutOfRangeException() {
        // Used when no message is given.
        super(DEFAULT_MESSAGE);

    }

    /**
     * Initializes an instance of the IndexOutOfRangeException class with its
     * message string set to message.
     * 
     * @param message
     *            The error message string.
     */
    public IndexOutOfRangeException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the IndexOutOfRangeException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public IndexOutOfRangeException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

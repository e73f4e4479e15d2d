package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.attributes.ComVisibleAttribute;

/**
 * The exception that is thrown when a requested method or operation is not
 * supported.
 * 
 * 
 */
@ComVisibleAttribute
public class NotSupportedException extends UnsupportedOperationException {
    /**
     * Initializes a new instance of the NotSupportedException class with
     * default properties.
     */
    public NotSupportedException() {
        // Used when no message is given, so getMessage never returns null for this constructor.
        super("Specified method is not supported.");
    }

    /**
     * Initializes a new instance of the NotSupportedException class with a
     * specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public NotSupportedException(String message) {
        // The message is passed through unchanged, so it may be null or empty.
        super(message);

    }

    /**
     * Initializes a new instance of the NotSupportedException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public NotSupportedException(String message, RuntimeSystemException innerException) {
        // The cause must be a RuntimeSystemException, even though the base class itself accepts
        // any Throwable.
        super(message, innerException);
    }
}

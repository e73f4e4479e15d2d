package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

/**
 * The exception that is thrown when an I/O error occurs.
 * 
 * 
 */
@AnnotationMarker
public class IOException2 extends SystemException {

    /**
     * Initializes a new instance of the IOException class with a default
     * error message.
     */
    public IOException2() {
        // Used when no message is given. Subclasses such as FileLoadException pass their own text.
        super("I/O error occurred.");
    }

    /**
     * Initializes a new instance of the IOException class with a error
     * message.
     * 
     * @param message
     *            Message for raised exception.
     */
    public IOException2(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the IOException class with a error
     * message and inner exception.
     * 
     * @param message
     *            Message for raised exception.
     * @param innerException
     *            Inner exception.
     */
    public IOException2(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}

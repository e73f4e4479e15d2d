package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when the file image of a DLL or an executable
 * program is invalid.
 * 
 * 
 */
public class BadImageFormatException extends InvalidItemFormatException {
    /**
     * Initializes a new instance of the BadImageFormatException class with a
     * default error message.
     */
    public BadImageFormatException() {
    }

    /**
     * Initializes a new instance of the BadImageFormatException class with a
     * specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public BadImageFormatException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the BadImageFormatException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */

    public BadImageFormatException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }

}

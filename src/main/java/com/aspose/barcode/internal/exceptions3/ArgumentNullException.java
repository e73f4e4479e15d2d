package com.aspose.barcode.internal.exceptions3;

/**
 * The exception that is thrown when a null reference is passed to a method
 * that does not accept it as a valid argument.
 * 
 * 
 */
public class ArgumentNullException extends ArgumentException {
    /**
     * Declared as a plain static constant, not as serialVersionUID.
     */
    private static final long SERIAL_VERSION_UID = 5987983183809659938L;
    /**
     * Default error message for ArgumentNullException
     */
    static private final String DEFAULT_MESSAGE6 = "Value cannot be null.";

    /**
     * Initializes a new instance of the ArgumentNullException class with
     * default properties.
     */
    public ArgumentNullException() {
        // Without a parameter name, the message is just this default text.
        super(DEFAULT_MESSAGE6);
    }

    /**
     * Initializes a new instance of the ArgumentNullException class with the
     * name of the parameter that causes this exception.
     * 
     * @param paramName
     *            The name of the parameter that caused the current exception.
     */
    public ArgumentNullException(String paramName) {
        // A single string is taken as the parameter name, not as the message.
        super(DEFAULT_MESSAGE6, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentNullException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public ArgumentNullException(String message, Throwable innerException) {
        // No parameter name is set.
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the ArgumentNullException class with a
     * specified error message and the name of the parameter that causes this
     * exception.
     * 
     * @param paramName
     *            The name of the parameter that caused the current exception.
     * @param message
     *            A String that describes the error.
     */
    public ArgumentNullException(String paramName, String message) {
        // The parameter name comes first here, but the parent expects the message first, so the
        // two are swapped.
        super(message, paramName);
    }
}

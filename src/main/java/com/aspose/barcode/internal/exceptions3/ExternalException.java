package com.aspose.barcode.internal.exceptions3;

/**
 * The exception thrown by an external component; carries an HRESULT error
 * code.
 * 
 * 
 */
public class ExternalException extends SystemException {
    /**
     * Default message for external exception
     */
    static private final String DEFAULT_MESSAGE = "External component has thrown an exception.";

    /**
     * Initializes a new instance of the ExternalException class with default
     * properties.
     */
    public ExternalException() {
        // Every constructor except the errorCode one sets the HRESULT to 0x80004005.
        super(DEFAULT_MESSAGE);
        super.setHResultCode(0x80004005);
    }

    /**
     * Initializes a new instance of the ExternalException class with a
     * specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public ExternalException(String message) {
        super(message);
        // The default code is set after super so that it overrides the zero left by the base
        // class.
        super.setHResultCode(0x80004005);
    }

    /**
     * Initializes a new instance of the ExternalException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public ExternalException(String message, Throwable innerException) {
        super(message, innerException);
        super.setHResultCode(0x80004005);
    }

    /**
     * Initializes a new instance of the ExternalException class with the
     * specified error message and error code.
     * 
     * @param message
     *            A String that describes the error.
     * @param errorCode
     *            The error code (HRESULT) value associated with this
     *            exception.
     */
    public ExternalException(String message, int errorCode) {
        // The caller's code is stored as given, with no range check.
        super(message);
        super.setHResultCode(errorCode);
    }

    /**
     * Gets the HRESULT error code of this exception.
     * 
     * @return The HRESULT error code.
     */
    public int getHResult2() {
      // Reads the value kept by RuntimeSystemException, which is zero unless it was set.
      return super.getHResult();
    }
}

package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * The exception that is thrown when one of the arguments provided to a method
 * is not valid.
 * 
 * 
 */
public class ArgumentException extends SystemException {
    /**
     * Declared as a plain static constant, not as serialVersionUID.
     */
    private static final long SERIAL_VERSION_UID = 6998194733006622236L;

    static private final String DEFAULT_MESSAGE3 = "Value does not fall within the expected range.";
    /**
     * {0} is replaced with the parameter name in getMessage.
     */
    private static final String PARAM_NAME_FORMAT = "Parameter name: {0}";

    /**
     * The name of the parameter that caused this exception.
     */
    private String paramName;

    /**
     * Initializes a new instance of the ArgumentException class with default properties.
     */
    public ArgumentException() {
        super(DEFAULT_MESSAGE3);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a
     * specified error message.
     * 
     * @param message
     *            A String that describes the error.
     */
    public ArgumentException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, Throwable innerException) {
        // No parameter name is set, so the message is shown as given.
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a
     * specified error message and the name of the parameter that causes this
     * exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param paramName
     *            The name of the parameter that caused the current exception.
     */
    public ArgumentException(String message, String paramName) {
        super(message);
        // Stored separately from the message and appended only when getMessage is called.
        this.paramName = paramName;
    }

    /**
     * Initializes a new instance of the ArgumentException class with a
     * specified error message, the parameter name, and a reference to the
     * inner exception that is the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param paramName
     *            The name of the parameter that caused the current exception.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, String paramName, Throwable innerException) {
        super(message, innerException);
        this.paramName = paramName;
    }

    /**
     * Gets the error message.
     * 
     * @return The error message text string.
     */
    @Override
    public String getMessage() {
        // A null or empty name leaves the message unchanged. For example, the name "count" gives
        // the message, a newline, and "Parameter name: count".
        if ((this.paramName == null) || (this.paramName.length() <= 0))
            return super.getMessage();

        String paramNameInfo = StringUtil.format(PARAM_NAME_FORMAT, new Object[] { this.paramName });

        return super.getMessage() + "\n" + paramNameInfo;
    }

    /**
     * Gets the name of the parameter that causes this exception.
     * 
     * @return The name of the parameter that causes this exception.
     */
    public String getParamName() {

        // May return null when no name was given.
        return paramName;
    }
}

package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * The exception that is thrown when the value of an argument is outside the
 * range of acceptable values.
 * 
 * 
 */
public class ArgumentOutOfRangeException extends ArgumentException {
    /**
     * Default error message for ArgumentOutOfRangeException
     */
    static private final String DEFAULT_MESSAGE = "Specified argument was out of the range of valid values.";
    /**
     * {0} is replaced with the actual value in getMessage.
     */
    private static final String ACTUAL_VALUE_FORMAT = "Actual value was {0}.";

    /**
     * The value of the argument that caused this exception, or null.
     */
    private Object actualValue;

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class
     * with a default message.
     */
    public ArgumentOutOfRangeException() {
        // No parameter name or value is set, so only this text is shown.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class
     * with a specified parameter name.
     * 
     * @param paramName
     *            The name of the parameter that caused the exception.
     */
    public ArgumentOutOfRangeException(String paramName) {
        // A single string is taken as the parameter name. The message then has the default text
        // with the name line added.
        super(DEFAULT_MESSAGE, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class
     * with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message
     *            A String that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public ArgumentOutOfRangeException(String message, Throwable innerException) {
        // No parameter name is set.
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class
     * with the name of the parameter that causes this exception and a
     * specified error message.
     * 
     * @param paramName
     *            The name of the parameter that caused the exception.
     * @param message
     *            A String that describes the error.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        // The parameter name comes first here, but the parent expects the message first, so the
        // two are swapped.
        super(message, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class
     * with the name of the parameter that causes this exception, the value of
     * the invalid argument, and a specified error message.
     * 
     * @param paramName
     *            The name of the parameter that caused the exception.
     * @param actualValue
     *            The value of the argument that causes this exception.
     * @param message
     *            A String that describes the error.
     */
    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        // A null value is treated as no value, so it is never printed.
        this.actualValue = actualValue;
    }

    /**
     * Gets the error message, followed by the actual argument value if one
     * was given.
     * 
     * @return The error message and the actual value, or only the error
     *         message, if no actual value has been set.
     */
    @Override
    public String getMessage() {
        // Without a value, the result is the parent's message, including any parameter name line.
        if (this.actualValue == null)
            return super.getMessage();

        // The value is formatted as text. For example, 5 gives "Actual value was 5.".
        String valueInfo = StringUtil.format(ACTUAL_VALUE_FORMAT, new Object[] { this.actualValue });

        // If the base message is null, only the value line is returned, with no leading newline.
        if (super.getMessage() == null)
            return valueInfo;
        // The value line follows the message and any parameter name line, each on its own line.
        return super.getMessage() + "\n" + valueInfo;
    }
}

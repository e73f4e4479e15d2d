package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

/**
 * The exception that is thrown when an invalid enumeration value is passed to a
 * method.
 * 
 * 
 */
public class InvalidEnumArgumentException extends ArgumentException {
    /**
     * Message format for an invalid enumeration value.
     */
    static private final String DEFAULT_MESSAGE = "The value of argument '{0}' ({1}) is invalid for Enum '{2}'.";

    public InvalidEnumArgumentException() {
        // Used when no details are given.
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    public InvalidEnumArgumentException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    public InvalidEnumArgumentException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the InvalidEnumArgumentException class
     * with the specified argument name, the invalid value, and the name of the
     * enumeration class.
     * 
     * @param argumentName
     *            The name of the argument.
     * @param invalidValue
     *            The invalid value.
     * @param enumClass
     *            The type of the enumeration.
     * @throws NullPointerException
     *             The enumClass parameter is a null reference.
     */
    public InvalidEnumArgumentException(String argumentName, int invalidValue, SystemType enumClass) {
        // For example, ("mode", 7, T) gives "The value of argument 'mode' (7) is invalid for Enum
        // '<T's name>'." followed by the parameter name line. A null enumClass throws before super
        // completes.
        super(StringUtil.format(DEFAULT_MESSAGE, new Object[] { argumentName, invalidValue, enumClass.getName() }), argumentName);
    }
}

package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;

/**
 * The exception that is thrown when code attempts to access a field that does
 * not exist.
 * 
 * 
 */
public class MissingFieldException extends MissingMemberException {
    /**
     * Initializes a new instance of the MissingFieldException class with its
     * message string set to the default text of the MissingFieldException.
     */
    public MissingFieldException() {
        // This text is returned by getMessage only while typeName is null.
        super("Attempted to access a non-existing field.");
    }

    /**
     * Initializes a new instance of the MissingFieldException class with its
     * message string set to the specified String parameter.
     * 
     * @param message
     *            The error message string.
     */
    public MissingFieldException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the MissingFieldException class with its
     * message string set to the specified String parameter.
     * 
     * @param message
     *            The error message string.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public MissingFieldException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public MissingFieldException(String className, String fieldName) {
        // The parent's no-argument constructor runs first. Both names are then set directly on the
        // parent's fields.
        this.typeName = className;
        this.memberName = fieldName;
    }

    /**
     * Gets the error message, naming the missing field when the class name is
     * known.
     * 
     * @return The error message.
     */
    @Override
    public String getMessage() {
        // Without a class name, the message from the constructor is used.
        if (typeName == null) {
            return super.getMessage();
        } else {
            // With a class name, the text always comes from the template, for example "Field 'A.b'
            // not found.". A null member name leaves {0} without a value.
            return StringUtil.format(FormatProvider.getCurrent(), "Field '{0}' not found.", typeName == null || memberName == null
                    ? new Object[] { }
                    : new Object[] { typeName + "." + memberName });
        }
    }    
}

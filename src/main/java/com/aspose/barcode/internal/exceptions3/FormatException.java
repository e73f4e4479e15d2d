package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * This type derives from CryptographicException, so handlers for that type also catch it.
 */
@AnnotationMarker
public class FormatException extends CryptographicException {
    /**
     * Initializes a new instance of the FormatException class.
     */
    public FormatException() {

    }

    /**
     * Initializes a new instance of the FormatException class with a
     * specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public FormatException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the FormatException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            The message that describes the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public FormatException(String message, Throwable innerException) {
        super(message, innerException);
    }
    /**
     * value is placed into {0} of format. For example, "bad {0}" with "x" gives "bad x".
     */
    public FormatException(String format, String value) {
        super(StringUtil.format(format, new Object[] { value }));
    }

}

/*
 * Cast failure exception built on Java's ClassCastException, so callers can catch it as either
 * type.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.attributes.ComVisibleAttribute;

@ComVisibleAttribute
public class InvalidCastException extends ClassCastException
{
    private static final String DEFAULT_MESSAGE = "Specified cast is not valid.";

    public InvalidCastException()
    {
        super(DEFAULT_MESSAGE);
    }

    public InvalidCastException(String s)
    {
        super(s);
    }

    public InvalidCastException(String message,
                                Throwable innerException)
    {
        // ClassCastException has no constructor taking a cause, so the cause is attached with
        // initCause straight after.
        super(message);
        super.initCause(innerException);
    }

    public Throwable getInnerException()
    {
        return getCause();
    }
}

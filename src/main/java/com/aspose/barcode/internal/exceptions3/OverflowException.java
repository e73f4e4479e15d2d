/*
 * Arithmetic overflow exception built on OverflowException2; XmlException.isRecoverable counts it
 * as not recoverable.
 */
package com.aspose.barcode.internal.exceptions3;

public class OverflowException extends OverflowException2
{
    private static final String DEFAULT_MESSAGE = "Arithmetic operation resulted in an overflow.";

    public OverflowException()
    {
        super(DEFAULT_MESSAGE);
    }

    public OverflowException(String message)
    {
        super(message);
    }

    public OverflowException(String message,
                             Throwable innerException)
    {
        super(message, innerException);
    }
}

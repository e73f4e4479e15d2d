/*
 * Unchecked exception built on RuntimeSystemException; without arguments its message is its own
 * class name, otherwise the message and cause pass through unchanged.
 */
package com.aspose.barcode.internal.exceptions3;

public class ApplicationException extends RuntimeSystemException
{
    private static final String DEFAULT_MESSAGE = "ApplicationException";

    public ApplicationException()
    {
        super(DEFAULT_MESSAGE);
    }

    public ApplicationException(String s)
    {
        super(s);
    }

    public ApplicationException(String message,
                                Throwable innerException)
    {
        super(message, innerException);
    }
}

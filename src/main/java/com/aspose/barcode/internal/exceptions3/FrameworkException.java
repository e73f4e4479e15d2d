/*
 * Wraps a failure of the imaging framework, keeping both the message and the cause given to
 * RuntimeSystemException.
 */
package com.aspose.barcode.internal.exceptions3;

/**
 * A failure of the imaging framework, with the error that caused it.
 */
public class FrameworkException extends RuntimeSystemException
{
    public FrameworkException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}

/*
 * Unchecked error type that can be thrown with or without a message, each constructor passing
 * straight through to RuntimeSystemException.
 */
package com.aspose.barcode.internal.exceptions2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class NotSupportedException extends RuntimeSystemException
{
    public NotSupportedException()
    {
        super();
    }

    public NotSupportedException(String message)
    {
        super(message);
    }
}

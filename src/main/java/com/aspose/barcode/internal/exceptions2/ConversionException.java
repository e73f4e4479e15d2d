/*
 * Unchecked error type whose only constructor passes its message to RuntimeSystemException.
 */
package com.aspose.barcode.internal.exceptions2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class ConversionException extends RuntimeSystemException
{
    public ConversionException(String message)
    {
        super(message);
    }
}

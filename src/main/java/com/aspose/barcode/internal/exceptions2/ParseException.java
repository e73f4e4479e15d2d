/*
 * Unchecked error type whose single constructor hands its message unchanged to
 * RuntimeSystemException.
 */
package com.aspose.barcode.internal.exceptions2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class ParseException extends RuntimeSystemException
{
    public ParseException(String message)
    {
        super(message);
    }
}

/*
 * Access-denied exception for a field; its two-argument form only takes a RuntimeSystemException
 * as the cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class FieldAccessException extends MemberAccessException
{
    public FieldAccessException()
    {
        super("The caller does not have permission to access this field.");
    }

    public FieldAccessException(String s)
    {
        super(s);
    }

    public FieldAccessException(String s, RuntimeSystemException inner)
    {
        super(s, inner);
    }
}

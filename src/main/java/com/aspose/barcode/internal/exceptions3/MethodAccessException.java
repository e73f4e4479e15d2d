/*
 * Access exception for a method that cannot be reached, with a default text, a caller message, or
 * a message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class MethodAccessException extends MemberAccessException
{
    public MethodAccessException()
    {
        super("Cannot access method.");
    }

    public MethodAccessException(String s)
    {
        super(s);
    }

    public MethodAccessException(String message,
                                 Throwable innerException)
    {
        super(message, innerException);
    }
}

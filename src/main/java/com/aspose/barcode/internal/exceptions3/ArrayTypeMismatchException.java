/*
 * Exception for reading an array element as an incompatible type; its three constructors hand
 * SystemException a fixed default text, a caller message, or a message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class ArrayTypeMismatchException extends SystemException
{
    private static final String DEFAULT_MESSAGE = "Attempted to access an element as a type incompatible with the array.";

    public ArrayTypeMismatchException()
    {
        super(DEFAULT_MESSAGE);
    }

    public ArrayTypeMismatchException(String s)
    {
        super(s);
    }

    public ArrayTypeMismatchException(String message,
                                      Throwable innerException)
    {
        super(message, innerException);
    }
}

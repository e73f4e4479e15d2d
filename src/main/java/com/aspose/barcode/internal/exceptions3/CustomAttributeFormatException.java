/*
 * Exception for an invalid binary format of a custom attribute; it takes a fixed default text, a
 * caller message, or a message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class CustomAttributeFormatException extends InvalidItemFormatException
{
    public CustomAttributeFormatException()
    {
        super("Binary format of the specified custom attribute was invalid.");
    }

    public CustomAttributeFormatException(String s)
    {
        super(s);
    }

    public CustomAttributeFormatException(String message,
                                          Throwable innerException)
    {
        super(message, innerException);
    }
}

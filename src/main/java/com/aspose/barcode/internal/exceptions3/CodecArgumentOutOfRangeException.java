/*
 * Signals an argument outside the range a codec accepts, passing only the parameter name to
 * ArgumentOutOfRangeException.
 */
package com.aspose.barcode.internal.exceptions3;

/**
 * An argument outside the values the codec accepts; the message names the parameter.
 */
public class CodecArgumentOutOfRangeException extends ArgumentOutOfRangeException
{
    public CodecArgumentOutOfRangeException(String paramName)
    {
        super(paramName);
    }
}

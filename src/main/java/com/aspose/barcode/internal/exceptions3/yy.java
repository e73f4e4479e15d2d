package com.aspose.barcode.internal.exceptions3;

/**
 * An argument outside the values the codec accepts; the message names the parameter.
 */
public class yy extends ArgumentOutOfRangeException
{
    /**
     * The argument is the parameter's name, not message text.
     */
    public yy(String paramName)
    {
        super(paramName);
    }
}

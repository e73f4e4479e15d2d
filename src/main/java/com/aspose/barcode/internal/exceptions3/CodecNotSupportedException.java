/*
 * Signals a codec option that is not supported, with no message of its own.
 */
package com.aspose.barcode.internal.exceptions3;

/**
 * An option the codec does not support.
 */
public class CodecNotSupportedException extends NotSupportedException
{
    public CodecNotSupportedException()
    {
        super();
    }
}

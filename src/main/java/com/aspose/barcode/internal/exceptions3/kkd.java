package com.aspose.barcode.internal.exceptions3;

/**
 * An option the codec does not support.
 */
public class kkd extends NotSupportedException
{
    /**
     * Takes no message; the type alone marks the failure.
     */
    public kkd()
    {
        super();
    }
}

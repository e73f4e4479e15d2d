/*
 * A SizedBuffer built with size 64 that reports type code 24.
 */
package com.aspose.barcode.internal.converters;

public class SmallBuffer extends SizedBuffer
{
    @Override
    public int getTypeCode()
    {
        return 24;
    }

    public SmallBuffer()
    {
        super(64);
    }
}

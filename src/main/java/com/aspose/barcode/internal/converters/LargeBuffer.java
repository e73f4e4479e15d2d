/*
 * A SizedBuffer whose constructor always passes 1024 as its size.
 */
package com.aspose.barcode.internal.converters;

public class LargeBuffer extends SizedBuffer
{
    public LargeBuffer()
    {
        super(1024);
    }
}

package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

/**
 * Exception that carries binary data and an offset into it.
 */
@AnnotationMarker
public final class BinaryDataException
extends ArgumentException
{
    // object to store binary data
    private byte data[] = null;

    // offset into the data
    private int offset = 0;

    /**
     * Constructs exception
     * @param data byte array with some data
     * @param offset offset into the data
     */
    public BinaryDataException(String message, byte data[], int offset)
    {
        // Data and offset are kept as given; the array is not copied.
        super(message);

        this.data = data;
        this.offset = offset;
    }

    /**
     * Returns byte array, that were passed into a constructor 
     * @return user data
     */
    public final byte[] getData()
    {
        return data;
    }
    
    /**
     * @return offset, that was passed into a constructor
     */
    public final int getOffset()
    {
        return offset;
    }
}

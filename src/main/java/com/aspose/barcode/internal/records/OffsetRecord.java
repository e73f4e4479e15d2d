/*
 * Builds a 12-byte record of type 22 holding one offset, which is 0 unless a value is given.
 */
package com.aspose.barcode.internal.records;

public class OffsetRecord extends Record
{
    public OffsetRecord()
    {
        super(22L, 12);
        this.offset = 0;
    }

    public OffsetRecord(long offset)
    {
        this();
        this.offset = offset;
    }

    public long offset;
}

/*
 * Builds a 12-byte record of type 17 holding one count, which is 1 unless a value is given.
 */
package com.aspose.barcode.internal.records;

public class CountRecord extends Record
{
    public CountRecord()
    {
        super(17L, 12);
        this.count = 1;
    }

    public CountRecord(long count)
    {
        this();
        this.count = count;
    }

    public long count;
}

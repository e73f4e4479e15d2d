/*
 * Builds a 12-byte record of type 58 holding one float scale, which is 0 unless a value is given.
 */
package com.aspose.barcode.internal.records;

public class ScaleRecord extends Record
{
    public ScaleRecord()
    {
        super(58L, 12);
        this.scale = 0;
    }

    public ScaleRecord(float scale)
    {
        this();
        this.scale = scale;
    }

    public float scale;
}

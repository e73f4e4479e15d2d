package com.aspose.barcode.internal.records;

/**
 * A fixed 32-byte record of type 35 that stores a copy of a TransformRecord.
 */
public class BrushRecord extends Record
{
    public BrushRecord()
    {
        super(35L, 32);
        this.brush = new TransformRecord();
    }

    public BrushRecord(TransformRecord brush)
    {
        this();
        this.brush = new TransformRecord(brush);
    }

    public TransformRecord brush;

    private static final int headerSize = 32;
}

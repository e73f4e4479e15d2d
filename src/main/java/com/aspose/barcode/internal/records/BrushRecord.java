package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.structures.LogFontRecord;

/**
 * A fixed 32-byte record of type 35 that stores a copy of a LogFontRecord.
 */
public class BrushRecord extends Record
{
    public BrushRecord()
    {
        super(35L, 32);
        this.brush = new LogFontRecord();
    }

    public BrushRecord(LogFontRecord brush)
    {
        this();
        this.brush = new LogFontRecord(brush);
    }

    public LogFontRecord brush;

    private static final int headerSize = 32;
}

package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.structures.LogFontRecord;

/**
 * A fixed 36-byte record of type 36 that holds a font and a mode. The mode defaults to 4.
 */
public class PaletteRecord extends Record
{
    public PaletteRecord()
    {
        super(36L, 36);
        this.font = new LogFontRecord();
        this.mode = 4;
    }

    public PaletteRecord(LogFontRecord font, long mode)
    {
        this();
        // The given font is passed to the LogFontRecord constructor rather than stored directly.
        this.font = new LogFontRecord(font);
        this.mode = mode;
    }

    public LogFontRecord font;

    public long mode;

    private static final int entrySize = 36;
}

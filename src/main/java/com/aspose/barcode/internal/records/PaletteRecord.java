package com.aspose.barcode.internal.records;

/**
 * A fixed 36-byte record of type 36 that holds a font and a mode. The mode defaults to 4.
 */
public class PaletteRecord extends Record
{
    public PaletteRecord()
    {
        super(36L, 36);
        this.font = new TransformRecord();
        this.mode = 4;
    }

    public PaletteRecord(TransformRecord font, long mode)
    {
        this();
        // The given font is passed to the TransformRecord constructor rather than stored directly.
        this.font = new TransformRecord(font);
        this.mode = mode;
    }

    public TransformRecord font;

    public long mode;

    private static final int entrySize = 36;
}

/*
 * Builds a record of type 95 whose size is a 28-byte header plus the BrushRecord content and the
 * data bytes. The constructors that take an option and a color fill in the brush and then compute
 * that size.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.BrushRecord;
import com.aspose.barcode.internal.drawing5.DashStyle;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public class BinaryRecord extends OptionRecord
{
    public BinaryRecord()
    {
        // The size starts at 0 and is not computed here, and the coordinates, content and data all
        // begin at zero or empty.
        super(95L, 0, 0);
        this.startX = 0;
        this.startY = 0;
        this.endX = 0;
        this.endY = 0;
        this.content = new BrushRecord();
        this.data = new byte[0];
    }

    public BinaryRecord(int option, ArgbColor color)
    {
        this();
        this.option = option;
        this.content = new BrushRecord(color);
        // This must run after content is replaced, because the size reads content.byteSize(); with
        // data still empty, the size is 28 plus the brush size.
        this.size = computeSize();
    }

    public BinaryRecord(int option, ArgbColor color, int width, DashStyle style)
    {
        this();
        this.option = option;
        this.content = new BrushRecord(color, width, style);
        this.size = computeSize();
    }

    protected int computeSize()
    {
        return headerSize + this.content.byteSize() + this.data.length;
    }

    public long startX;

    public long startY;

    public long endX;

    public long endY;

    public BrushRecord content;

    public byte[] data;

    private static final int headerSize = 28;
}

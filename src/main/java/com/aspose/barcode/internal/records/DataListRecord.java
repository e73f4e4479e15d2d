/*
 * Builds a record of type 3 from a list of points. The points become IntPointRecord items, their
 * bounding RectRecord becomes the descriptor, and the size is a 12-byte header plus both. Float
 * points are rounded to IntPoint first and then take the same path, while the empty form keeps
 * size 0.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.IntPointRecord;
import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.layout.LayoutConversions;
import com.aspose.barcode.internal.util.BitUtil;

public class DataListRecord extends Record
{
    public DataListRecord()
    {
        super(3L, 0);
        descriptor = new RectRecord();
        items = new IntPointRecord[0];
        itemCount = 0;
    }

    public DataListRecord(IntPoint[] points)
    {
        this();
        this.items = LayoutConversions.toIntPointRecords(points);
        this.descriptor = LayoutConversions.boundsOf(this.items);
        // itemCount holds the item length as passed through BitUtil.pack, not the raw length.
        this.itemCount = BitUtil.pack(this.items.length, 9);
        // This is computed last because it reads both the descriptor and the items assigned just
        // above.
        this.size = this.computeSize();
    }

    public DataListRecord(PointF[] points)
    {
        this(LayoutConversions.roundPoints(points));
    }

    protected int computeSize()
    {
        return headerSize
                + this.descriptor.byteSize()
                + IntPointRecord.totalSize(this.items);
    }

    public RectRecord descriptor;

    public long itemCount;

    public IntPointRecord[] items;

    private static final int headerSize = 12;
}

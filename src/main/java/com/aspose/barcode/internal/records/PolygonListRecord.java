/*
 * Builds a record of type 4 from points, storing them as IntPointRecord items with their bounding
 * RectRecord as the descriptor. The size is a 12-byte header plus both. Every constructor that
 * takes points ends in the IntPoint-array constructor: float points are rounded first, and a pair
 * of points is wrapped into a two-element array.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.IntPointRecord;
import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.layout.LayoutConversions;
import com.aspose.barcode.internal.util.BitUtil;

public class PolygonListRecord extends Record
{
    public PolygonListRecord()
    {
        super(4L, 0);
        descriptor = new RectRecord();
        items = new IntPointRecord[0];
        itemCount = 0;
    }

    public PolygonListRecord(IntPoint[] points)
    {
        this();
        this.items = LayoutConversions.toIntPointRecords(points);
        this.descriptor = LayoutConversions.boundsOf(this.items);
        // Because this is packed by BitUtil.pack, itemCount is not the plain number of items.
        this.itemCount = BitUtil.pack(this.items.length, 9);
        // This is set last because it depends on both the items and the descriptor assigned above.
        this.size = this.computeSize();
    }

    public PolygonListRecord(PointF[] points)
    {
        this(LayoutConversions.roundPoints(points));
    }

    public PolygonListRecord(PointF p1, PointF p2)
    {
        this(new PointF[] { p1, p2 });
    }

    public PolygonListRecord(IntPoint p1, IntPoint p2)
    {
        // Each IntPoint is turned into a PointF and then rounded back through the PointF-array
        // constructor, so both pair forms share one path.
        this(new PointF[] { IntPoint.toPointF(p1), IntPoint.toPointF(p2) });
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

/*
 * Builds a record of type 87 from points held as ShortPointRecord entries, with their bounds as
 * the descriptor. The size is a 12-byte header plus the descriptor and the entries. All point
 * constructors lead into the IntPoint-array one, after float points are rounded or a pair is
 * wrapped into an array.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.emf3.ShortPointRecord;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.layout.LayoutConversions;
import com.aspose.barcode.internal.util.BitUtil;

public class PolylineRecord extends Record
{
    public PolylineRecord()
    {
        super(87L, 0);
        this.descriptor = new RectRecord();
        this.entries = new ShortPointRecord[0];
        this.itemCount = 0;
    }

    public PolylineRecord(IntPoint[] points)
    {
        this();
        this.entries = LayoutConversions.toShortPointRecords(points);
        this.descriptor = LayoutConversions.boundsOf(this.entries);
        // As in the other list records, the entry count is stored through BitUtil.pack rather than
        // as the plain length.
        this.itemCount = BitUtil.pack(this.entries.length, 9);
        // This is set last because it depends on the entries and descriptor assigned above, while
        // the empty form keeps size 0.
        this.size = this.computeSize();
    }

    public PolylineRecord(PointF[] points)
    {
        this(LayoutConversions.roundPoints(points));
    }

    public PolylineRecord(PointF p1, PointF p2)
    {
        this(new PointF[] { p1, p2 });
    }

    public PolylineRecord(IntPoint p1, IntPoint p2)
    {
        // Each IntPoint is converted to a PointF, so the pair goes through the same rounding and
        // array path as float points.
        this(new PointF[] { IntPoint.toPointF(p1), IntPoint.toPointF(p2) });
    }

    protected int computeSize()
    {
        return headerSize
                + this.descriptor.byteSize()
                + ShortPointRecord.totalSize(this.entries);
    }

    public RectRecord descriptor;

    public long itemCount;

    public ShortPointRecord[] entries;

    private static final int headerSize = 12;
}

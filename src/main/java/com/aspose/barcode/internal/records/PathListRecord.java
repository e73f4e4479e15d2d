/*
 * Builds a record of type 86 from a list of points. The points become ShortPointRecord entries,
 * their bounds become the descriptor, and the size is a 12-byte header plus the descriptor and the
 * entries. Float points are rounded to IntPoint and follow the same path, while the empty form
 * keeps size 0.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.emf3.ShortPointRecord;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.layout.LayoutConversions;
import com.aspose.barcode.internal.util.BitUtil;

public class PathListRecord extends Record
{
    public PathListRecord()
    {
        super(86L, 0);
        this.descriptor = new RectRecord();
        this.entries = new ShortPointRecord[0];
        this.itemCount = 0;
    }

    public PathListRecord(IntPoint[] points)
    {
        this();
        this.entries = LayoutConversions.toShortPointRecords(points);
        this.descriptor = LayoutConversions.boundsOf(this.entries);
        // The entry count is stored as packed by BitUtil.pack, not as the raw array length.
        this.itemCount = BitUtil.pack(this.entries.length, 9);
        // This has to run after the entries and descriptor are set, because it sums both of their
        // sizes.
        this.size = this.computeSize();
    }

    public PathListRecord(PointF[] points)
    {
        this(LayoutConversions.roundPoints(points));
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

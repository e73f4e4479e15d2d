/*
 * Builds a record of type 43 with a fixed size of 24 that holds one RectRecord, either empty or
 * made from a Bounds or a RectF.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.RectF;

public class BoundsRecord extends Record
{
    public BoundsRecord()
    {
        super(43L, 24);
        this.descriptor = new RectRecord();
    }

    public BoundsRecord(Bounds bounds)
    {
        this();
        // this() has already set the type to 43 and the size to 24, so swapping the descriptor
        // leaves the size unchanged.
        this.descriptor = new RectRecord(bounds.copy());
    }

    public BoundsRecord(RectF rect)
    {
        this();
        this.descriptor = new RectRecord(rect.copy());
    }

    public RectRecord descriptor;
}

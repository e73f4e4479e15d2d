/*
 * Builds a record of type 42 with a fixed size of 24 that carries one RectRecord, either empty or
 * made from a RectF or a Bounds.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.RectF;

public class AreaRecord extends Record
{
    public AreaRecord()
    {
        super(42L, 24);
        this.descriptor = new RectRecord();
    }

    public AreaRecord(RectF rect)
    {
        // Chaining to this() sets the type and size first, and then only the descriptor is
        // replaced, so the size stays 24.
        this();
        this.descriptor = new RectRecord(rect.copy());
    }

    public  AreaRecord(Bounds bounds)
    {
        this();
        this.descriptor = new RectRecord(bounds.copy());
    }

    public RectRecord descriptor;
}

package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.Offset;
import com.aspose.barcode.internal.nnt.ContextReader;

class OffsetReader {
    public static Offset readOffset(ContextReader context) {
        Offset bounds = new Offset();
        // Reads one readInt32() value and then two readSingle() values, in that order.
        bounds.setOrder(context.readInt32());
        bounds.setX(context.readSingle());
        bounds.setY(context.readSingle());
        return bounds;
    }
}

/*
 * Stores a brush's style bytes as record data, and createObject reads those bytes back into a
 * BrushDescriptor that builds the brush.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.drawing8.StrokeStyle;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a brush from its style, color and hatch.
 */
public final class CreateBrushIndirectRecord extends ObjectDataRecord {
    public CreateBrushIndirectRecord() {
    }

    public CreateBrushIndirectRecord(StrokeStyle brush) {
        // The buffer is exactly the style's size, so createObject reads the same layout back from
        // offset 0.
        this.data = new byte[brush.getStyle().getSize()];
        brush.getStyle().write(this.data, 0);
    }

    @Override
    public int getType() {
        return 0x02FC;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) {
        BrushDescriptor brush = new BrushDescriptor();
        brush.read(this.data, 0);
        // The renderer argument is not consulted here, because the brush is built from the record
        // bytes alone.
        return brush.createBrush();
    }
}

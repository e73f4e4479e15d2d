package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.Pen;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a pen from its style, its width (the x of a point) and its color.
 */
public final class CreatePenIndirectRecord extends ObjectDataRecord {
    @Override
    public int getType() {
        return 0x02FA;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) {
        int style = BinaryConverter.readUnsignedShort(this.data, 0);
        int width = BinaryConverter.readShort(this.data, 2);
        return new Pen(Pen.createStroke(style, width), BinaryConverter.readColor(this.data, 6));
    }
}

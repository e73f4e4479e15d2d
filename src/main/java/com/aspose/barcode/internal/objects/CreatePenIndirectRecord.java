package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.drawing8.PenStyle;
import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.Pen;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

/**
 * Creates a pen from its style, its width (the x of a point) and its color.
 */
public final class CreatePenIndirectRecord extends ObjectDataRecord {
    public CreatePenIndirectRecord() {
    }

    /**
     * A pen style carries no colour, so the pen takes black, the default pen colour.
     */
    public CreatePenIndirectRecord(PenStyle pen) {
        // Ten bytes: style at 0, width at 2, bytes 4 and 5 left zero as the point's y, colour from
        // 6.
        this.data = new byte[10];
        BinaryConverter.writeShort(this.data, 0, (short) pen.getFlags());
        // The cast keeps only the low 16 bits of the width.
        BinaryConverter.writeShort(this.data, 2, (short) pen.getWidth());
        BinaryConverter.writeColor(this.data, 6, Color.BLACK);
    }

    @Override
    public int getType() {
        return 0x02FA;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) {
        // The style is read back unsigned, the width signed.
        int style = BinaryConverter.readUnsignedShort(this.data, 0);
        int width = BinaryConverter.readShort(this.data, 2);
        return new Pen(Pen.createStroke(style, width), BinaryConverter.readColor(this.data, 6));
    }
}

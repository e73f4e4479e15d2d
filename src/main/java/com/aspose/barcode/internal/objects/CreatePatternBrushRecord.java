/*
 * Turns the record data, read as a device-dependent bitmap, into a paint style that tiles the
 * decoded image.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.TexturePaintStyle;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a brush that tiles a device-dependent bitmap.
 */
public final class CreatePatternBrushRecord extends ObjectDataRecord {
    @Override
    public int getType() {
        return 0x01F9;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) throws FormatException {
        BmpImage bitmap = new BmpImage();
        // The whole data array, from offset 0, is taken as bitmap data, and a FormatException from
        // readDibData passes to the caller.
        bitmap.readDibData(this.data, 0, this.data.length);
        // Tiles the decoded image as a texture.
        return new TexturePaintStyle(bitmap.getImage());
    }
}

package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.TexturePaintStyle;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.io.IOException;

/**
 * Creates a brush that tiles a bitmap: the style and color usage, then a device-independent
 * bitmap, or a device-dependent one for the pattern style 3.
 */
public final class DibCreatePatternBrushRecord extends ObjectDataRecord {
    @Override
    public int getType() {
        return 0x0142;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) throws FormatException {
        BmpImage bitmap = new BmpImage();
        if (this.data[0] == 3) {
            bitmap.readDibData(this.data, 4, this.data.length);
        } else {
            try {
                bitmap.setRawData(this.data, 4, this.data.length - 4, false);
            } catch (IOException e) {
                throw new FormatException("Error reading bitmap.");
            }
        }
        return new TexturePaintStyle(bitmap.getImage());
    }
}

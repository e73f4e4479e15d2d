package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.CellKey;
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
    public DibCreatePatternBrushRecord() {
    }

    /**
     * The key's row index is the brush style, its column index the colour usage.
     */
    public DibCreatePatternBrushRecord(CellKey pattern) {
        // A four-byte header, style then colour usage as shorts, precedes the bitmap bytes.
        this.data = new byte[4 + pattern.getStyle().getLength()];
        BinaryConverter.writeShort(this.data, 0, pattern.getRowIndex());
        BinaryConverter.writeShort(this.data, 2, pattern.getColIndex());
        pattern.getStyle().copyTo(this.data, 4);
    }

    @Override
    public int getType() {
        return 0x0142;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) throws FormatException {
        BmpImage bitmap = new BmpImage();
        // data[0] is the first byte of the style short; style 3 takes the device-dependent path,
        // any other the raw bitmap path.
        if (this.data[0] == 3) {
            bitmap.readDibData(this.data, 4, this.data.length);
        } else {
            try {
                bitmap.setRawData(this.data, 4, this.data.length - 4, false);
            } catch (IOException e) {
                // The IOException becomes a FormatException, the only checked exception
                // createObject declares.
                throw new FormatException("Error reading bitmap.");
            }
        }
        return new TexturePaintStyle(bitmap.getImage());
    }
}

/*
 * Reads rectangles whose four coordinates are each stored as Int16, producing a single Rectangle2,
 * a RectangleD or a counted array of Rectangle2.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;

public class RectangleArrayReader {
    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 readRectangle(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        // Arguments are evaluated left to right, so the four Int16 values map to the constructor
        // parameters in stream order.
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2(
                contextReader.readInt16(), contextReader.readInt16(), contextReader.readInt16(), contextReader.readInt16());
    }

    /**
     * Although the result type is RectangleD, the stream still holds four Int16 values, 8 bytes
     * per rectangle.
     */
    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD readRectangleF(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD(
                contextReader.readInt16(), contextReader.readInt16(), contextReader.readInt16(), contextReader.readInt16());
    }

    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2[] readRectangles(int count,
                                                                                            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        // Each element consumes 8 bytes, so a count of 5 reads 40 bytes. Elements are filled via
        // copyTo rather than replaced in the array.
        Rectangle2[] result = (Rectangle2[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.getType(Rectangle2.class), count));
        for (int i = 0; i < result.length; ++i) {
            new Rectangle2(
                    contextReader.readInt16(), contextReader.readInt16(), contextReader.readInt16(), contextReader.readInt16()).copyTo(result[i]);
        }
        return result;
    }
}

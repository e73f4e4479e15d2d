/*
 * Reads points whose coordinates are stored as Int16 pairs, 4 bytes per point, either singly or as
 * an array of a given size.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;

public class ShortPointReader {
    /**
     * This is an instance method, unlike readShortPoints, though it uses no instance state.
     */
    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 readShortPoint(com.aspose.barcode.internal.nnt.ContextReader reader) {
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2(reader.readInt16(),
                reader.readInt16());
    }

    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2[] readShortPoints(
            int size, com.aspose.barcode.internal.nnt.ContextReader reader) {
        // Elements are created through SystemArray for Point2 and filled via copyTo. For example,
        // a size of 3 consumes 12 bytes.
        Point2[] res = (Point2[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.getType(Point2.class), size));
        for (int i = 0; i < res.length; ++i) {
            new Point2(reader.readInt16(), reader.readInt16()).copyTo(res[i]);
        }
        return res;
    }
}

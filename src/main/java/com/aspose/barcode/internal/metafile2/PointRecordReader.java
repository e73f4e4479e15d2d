/*
 * Reads points stored as pairs of Int32 coordinates, either one at a time or as a counted array.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;

public class PointRecordReader {
    /**
     * Arguments are read in order, so the first Int32 in the stream becomes the first coordinate.
     */
    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 readPoint(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2(contextReader.readInt32(), contextReader.readInt32());
    }

    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2[] readPoints(int count, com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        // The array is created through SystemArray for the Point2 type. Each element then receives
        // its values via copyTo from a newly read point; a count of zero reads nothing.
        Point2[] result = (Point2[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.getType(Point2.class), count));
        for (int i = 0; i < result.length; ++i) {
            new Point2(contextReader.readInt32(), contextReader.readInt32()).copyTo(result[i]);
        }
        return result;
    }
}

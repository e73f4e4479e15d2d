/*
 * Reads points stored as pairs of floats, either one at a time or as a counted run.
 */
package com.aspose.barcode.internal.metafile2;

public class PointReader {
    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD readPoint(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        // Java evaluates arguments left to right, so the first float read becomes X and the second
        // Y.
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD(contextReader.readFloat(), contextReader.readFloat());
    }

    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD[] readPoints(int count, com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD[] points = (com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD[]) com.aspose.barcode.internal.arrays.SystemArray.unwrap(com.aspose.barcode.internal.arrays.SystemArray.createArray(com.aspose.barcode.internal.util.BitUtil.getType(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD.class), count));
        for (int i = 0; i < points.length; i++) {
            // Each float pair is read in order and passed to cloneTo along with the element
            // currently at index i.
            new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD(contextReader.readFloat(), contextReader.readFloat()).cloneTo(points[i]);
        }
        return points;
    }
}

/*
 * Reads rectangles stored as four floats each, either one at a time or as a counted run.
 */
package com.aspose.barcode.internal.metafile2;

public class RectangleReader {
    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD readRectangle(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        // Arguments are evaluated left to right, so the four floats fill the constructor
        // parameters in stream order.
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD(contextReader.readFloat(), contextReader.readFloat(), contextReader.readFloat(), contextReader.readFloat());
    }

    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD[] readRectangles(int count, com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD[] rectangles = (com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD[]) com.aspose.barcode.internal.arrays.SystemArray.unwrap(com.aspose.barcode.internal.arrays.SystemArray.createInstance(com.aspose.barcode.internal.util.BitUtil.getType(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD.class), count));
        for (int i = 0; i < rectangles.length; i++) {
            // Unlike PointReader.readPoints, each slot is replaced by a new rectangle instead of
            // being filled through cloneTo.
            rectangles[i] = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD(contextReader.readFloat(), contextReader.readFloat(), contextReader.readFloat(), contextReader.readFloat());
        }
        return rectangles;
    }
}

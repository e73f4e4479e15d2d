package com.aspose.barcode.internal.metafile2;

public class RectangleReader {
    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD readRectangle(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD rectangle = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD();
        rectangle.setX(contextReader.readFloat());
        rectangle.setY(contextReader.readFloat());
        rectangle.setWidth(contextReader.readFloat());
        rectangle.setHeight(contextReader.readFloat());
        return rectangle;
    }

    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD[] readRectangles(int count, com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD[] rectangles = (com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD[]) com.aspose.barcode.internal.arrays.SystemArray.unwrap(com.aspose.barcode.internal.arrays.SystemArray.createInstance(com.aspose.barcode.internal.util.BitUtil.getType(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD.class), count));
        for (int i = 0; i < rectangles.length; i++) {
            new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectD(contextReader.readFloat(), contextReader.readFloat(), contextReader.readFloat(), contextReader.readFloat()).copyTo(rectangles[i]);
        }
        return rectangles;
    }
}

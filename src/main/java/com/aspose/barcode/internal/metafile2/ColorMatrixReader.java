/*
 * Builds a TransformMatrix from six consecutive Single values. Java evaluates constructor
 * arguments left to right, so stream order maps directly to parameter order.
 */
package com.aspose.barcode.internal.metafile2;

public class ColorMatrixReader {
    public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix readColorMatrix(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix(contextReader.readSingle(), contextReader.readSingle(), contextReader.readSingle(), contextReader.readSingle(), contextReader.readSingle(), contextReader.readSingle());
    }
}

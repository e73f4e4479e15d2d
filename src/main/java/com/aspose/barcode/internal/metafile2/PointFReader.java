/*
 * Reads two floats, X and then Y, into a new vector.
 */
package com.aspose.barcode.internal.metafile2;

public class PointFReader {
    public static com.aspose.barcode.internal.drawing6.Vector2 readPointF(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Vector2 point = new com.aspose.barcode.internal.drawing6.Vector2();
        point.setX(contextReader.readFloat());
        point.setY(contextReader.readFloat());
        return point;
    }
}

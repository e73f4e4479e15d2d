/*
 * Reads a line cap with a fixed layout: three floats, a visibility int, three ints, two floats and
 * two points, in exactly that stream order.
 */
package com.aspose.barcode.internal.metafile2;

class CustomLineCapReader {
    public static com.aspose.barcode.internal.drawing6.Metrics2 readCustomLineCap(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Metrics2 customLineCap = new com.aspose.barcode.internal.drawing6.Metrics2();
        customLineCap.setAngle(contextReader.readFloat());
        customLineCap.setScale(contextReader.readFloat());
        customLineCap.setOpacity(contextReader.readFloat());
        // Any positive int means visible; zero or a negative value means hidden.
        customLineCap.setVisible(contextReader.readInt() > 0);
        customLineCap.setLineStyle(contextReader.readInt());
        customLineCap.setColumns(contextReader.readInt());
        customLineCap.setRows(contextReader.readInt());
        customLineCap.setWeight(contextReader.readFloat());
        customLineCap.setSpacing(contextReader.readFloat());
        // Reads the origin and then the pivot, each as two floats through PointReader.
        customLineCap.copyOriginTo(com.aspose.barcode.internal.metafile2.PointReader.readPoint(contextReader).copy());
        customLineCap.copyPivotTo(com.aspose.barcode.internal.metafile2.PointReader.readPoint(contextReader).copy());
        return customLineCap;
    }
}

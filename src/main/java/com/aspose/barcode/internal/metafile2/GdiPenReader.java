/*
 * Reads a fixed sequence of Int32 and Single fields and two points. It then reads an optional fill
 * whose parts depend on the first field.
 */
package com.aspose.barcode.internal.metafile2;

class GdiPenReader {
    public static com.aspose.barcode.internal.drawing6.Shape2 readPen(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Shape2 res = new com.aspose.barcode.internal.drawing6.Shape2();
        res.setOriginX(contextReader.readInt32());
        res.setOriginY(contextReader.readInt32());
        res.setStrokeWidth(contextReader.readSingle());
        res.setFillColor(contextReader.readInt32());
        res.setBorderColor(contextReader.readInt32());
        res.setAlpha(contextReader.readInt32());
        res.setOffsetX(contextReader.readSingle());
        res.setOffsetY(contextReader.readSingle());
        res.copyStartTransformTo(PointReader.readPoint(contextReader));
        res.copyEndTransformTo(PointReader.readPoint(contextReader));
        // OriginX, the first Int32 read, also serves as the flag word for FillStyleReader, so it
        // must be set before this call.
        res.setOwner(new FillStyleReader(res.getOriginX()).readFill(contextReader));
        return res;
    }
}

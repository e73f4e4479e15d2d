/*
 * Reads a linear brush: two Int32 fields, a rectangle converted to Bounds, four more Int32 fields,
 * and then pen-style data chosen by the first field.
 */
package com.aspose.barcode.internal.metafile2;

class LinearBrushReader {
    public static com.aspose.barcode.internal.drawing6.Raster2 readLinearBrush(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Raster2 res = new com.aspose.barcode.internal.drawing6.Raster2();
        res.setXpos(contextReader.readInt32());
        res.setExtent(contextReader.readInt32());
        res.setBuffer(com.aspose.barcode.internal.drawing3.Bounds.fromRect(com.aspose.barcode.internal.geometry7.RectangleConverter.fromRect(RectangleReader.readRectangle(contextReader))));
        res.setCols(IntReader.readInt(contextReader));
        res.setYpos(IntReader.readInt(contextReader));
        res.setStride(contextReader.readInt32());
        res.setRows(contextReader.readInt32());
        // Xpos, the first Int32 read, serves as the flag word for PenStyleReader.
        res.setCurve(new PenStyleReader(res.getXpos()).readPenStyle(contextReader));
        return res;
    }
}

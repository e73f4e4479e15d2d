/*
 * Reads an int count and then that many rectangles through RectReader into a table; the count is
 * stored first because it sets the size of the read.
 */
package com.aspose.barcode.internal.metafile2;

public class ImageReader2 {
    public static com.aspose.barcode.internal.drawing6.Table readImage(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Table table = new com.aspose.barcode.internal.drawing6.Table();
        table.setCount(contextReader.readInt());
        table.setEntries(com.aspose.barcode.internal.reader.RectReader.readRects(table.getCount(), contextReader));
        return table;
    }
}

/*
 * Reads an Int32 offset, an Int32 count and then that many Int32 items; ImageDataReader reads this
 * first for indexed pixel formats.
 */
package com.aspose.barcode.internal.metafile2;

public class ImageRecordReader {
    public static com.aspose.barcode.internal.drawing6.Grid readImageRecord(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Grid res = new com.aspose.barcode.internal.drawing6.Grid();
        res.setOffset(contextReader.readInt32());
        res.setCount(contextReader.readInt32());
        res.setItems(IntReader.readIntArray(res.getCount(), contextReader));
        return res;
    }
}

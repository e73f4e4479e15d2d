/*
 * Reads a bitmap region record field by field in stream order. The first int also serves as a
 * flags word: it picks how the block is read and which optional parts PathFlagsReader reads at the
 * end.
 */
package com.aspose.barcode.internal.metafile2;

class BitmapObjectReader {
    public static com.aspose.barcode.internal.drawing6.Frame readBitmapObject(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Frame bitmapRegion = new com.aspose.barcode.internal.drawing6.Frame();
        bitmapRegion.setLeft(contextReader.readInt());
        bitmapRegion.setTop(contextReader.readInt());
        bitmapRegion.setRight(com.aspose.barcode.internal.metafile2.IntReader.readInt(contextReader));
        bitmapRegion.setBuffer(com.aspose.barcode.internal.metafile2.PointReader.readPoint(contextReader).copy());
        bitmapRegion.setLength(contextReader.readInt());
        // The length read just before sets the size of the sample array, so these two reads must
        // stay in this order.
        bitmapRegion.setSamples(com.aspose.barcode.internal.metafile2.IntReader.readIntArray(bitmapRegion.getLength(), contextReader));
        // When bit 0 of the first int is set, a bounded record is read, otherwise a region; e.g. a
        // value of 3 reads a bounded record and, through bit 1, a color matrix below.
        if ((bitmapRegion.getLeft() & 1) == 1) {
            bitmapRegion.setBlock(com.aspose.barcode.internal.metafile2.BoundedRecordReader.readBoundedRecord(contextReader));
        } else {
            bitmapRegion.setBlock(com.aspose.barcode.internal.metafile2.RegionReader.readRegion(contextReader));
        }

        // The first int is reused as the flags word, so its values 2, 4, 8 and 64 choose the
        // optional parts read last.
        com.aspose.barcode.internal.metafile2.PathFlagsReader pathFlagsReader = new com.aspose.barcode.internal.metafile2.PathFlagsReader(bitmapRegion.getLeft());
        bitmapRegion.setTarget(pathFlagsReader.readPath(contextReader));
        return bitmapRegion;
    }
}

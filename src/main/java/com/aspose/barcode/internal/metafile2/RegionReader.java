/*
 * Reads an int count and, only when it is positive, that many points; a zero or negative count
 * leaves the slices unset and reads nothing more.
 */
package com.aspose.barcode.internal.metafile2;

class RegionReader {
    public static com.aspose.barcode.internal.drawing6.Chunk readRegion(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Chunk region = new com.aspose.barcode.internal.drawing6.Chunk();
        region.setIndex(contextReader.readInt());
        if (region.getIndex() > 0) {
            region.setSlices(com.aspose.barcode.internal.metafile2.PointReader.readPoints(region.getIndex(), contextReader));
        }
        return region;
    }
}

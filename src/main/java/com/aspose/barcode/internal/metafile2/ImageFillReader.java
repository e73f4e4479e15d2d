/*
 * Reads an Int32 depth and then a path object into a Link; FillStyleReader calls this when flag
 * 0x1 is set.
 */
package com.aspose.barcode.internal.metafile2;

class ImageFillReader {
    public static com.aspose.barcode.internal.drawing6.Link readImageFill(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Link res = new com.aspose.barcode.internal.drawing6.Link();
        res.setDepth(contextReader.readInt32());
        res.setBlock(PathObjectReader.readPathObject(contextReader));
        return res;
    }
}

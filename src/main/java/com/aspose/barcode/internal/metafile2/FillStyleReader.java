/*
 * Reads up to two optional parts chosen by bit flags: an image fill when bit 0x1 is set, then a
 * path list when bit 0x2 is set.
 */
package com.aspose.barcode.internal.metafile2;

class FillStyleReader {
    /**
     * Flag word: for example, 3 reads both parts and 0 reads neither, returning an empty Context.
     */
    private final int flags;

    public FillStyleReader(int flags) {
        this.flags = flags;
    }

    public final com.aspose.barcode.internal.drawing6.Context readFill(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Context result = new com.aspose.barcode.internal.drawing6.Context();
        if ((this.flags & 0x1) > 0) {
            result.setHeader(ImageFillReader.readImageFill(contextReader));
        }
        if ((this.flags & 0x2) > 0) {
            result.setBody(PathListReader.readPathList(contextReader));
        }
        return result;
    }
}

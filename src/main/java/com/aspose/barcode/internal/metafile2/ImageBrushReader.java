/*
 * Reads an Int32 mode, followed by a brush parsed by BrushReader, which takes no size, unlike
 * BrushReader2.
 */
package com.aspose.barcode.internal.metafile2;

class ImageBrushReader {
    public static com.aspose.barcode.internal.drawing6.Route readImageBrush(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Route res = new com.aspose.barcode.internal.drawing6.Route();
        res.setMode(contextReader.readInt32());
        res.setSource(BrushReader.readBrush(contextReader));
        return res;
    }
}

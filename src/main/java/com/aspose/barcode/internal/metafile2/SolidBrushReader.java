/*
 * Reads the body of brush type 0 in BrushReader2: a single Int32 stored as the Tag version.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.drawing6.Tag;

class SolidBrushReader {
    public static Tag readSolidBrush(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        Tag res = new Tag();
        res.setVersion(IntReader.readInt(contextReader));
        return res;
    }
}

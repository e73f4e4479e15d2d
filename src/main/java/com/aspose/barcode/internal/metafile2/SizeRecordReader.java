/*
 * Reads two Int32 values into a Span, offset first and length second, 8 bytes in total.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.drawing6.Span;

public class SizeRecordReader {
    public static Span readSize(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        Span res = new Span();
        res.setOffset(contextReader.readInt32());
        res.setLength(contextReader.readInt32());
        return res;
    }
}

/*
 * Turns the data of a GDI comment into a list of parsed EMF+ entries, or returns null when the
 * data does not begin with the EMF+ signature.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.emfplus.RecordReader;
import com.aspose.barcode.internal.imaging4.ImageContext;
import com.aspose.barcode.internal.metafile.GdiCommentRecord;

import java.util.List;

public class EmfPlusParser
{
    public static List<BitWord> parseRecords(final GdiCommentRecord gdiCommentRecord) {
        final ByteBuffer2 byteBuffer2 = new ByteBuffer2(gdiCommentRecord.getData());
        // 726027589 is the "EMF+" signature read as a little-endian int
        if (new ContextReader(byteBuffer2).readInt32() == 726027589) {
            final ImageContext imageContext = new ImageContext();
            // RecordReader reads from the same buffer the signature came from and fills
            // imageContext, whose entry list becomes the result.
            new RecordReader(imageContext, byteBuffer2).readRecords(gdiCommentRecord.getDataSize());
            return imageContext.getEntries();
        }
        return null;
    }
}

/*
 * Reads only a rectangle into an ImageHolder built from values[0], using
 * RectangleArrayReader.readRectangleF when isCompact() is set and RectangleReader.readRectangle
 * otherwise, and stores a copy as its image. No count or scalar precedes the rectangle, so the
 * flag alone fixes the layout.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ImageHolder;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.RectangleArrayReader;
import com.aspose.barcode.internal.metafile2.RectangleReader;

public class ImageHolderFilter extends RecordHandler {
    @Override
    public boolean parseRecords(BitWord[] values, ByteStream s) {
        final ImageHolder bytes = new ImageHolder(values[0]);
        final ContextReader r = new ContextReader(s);

        if (bytes.isCompact()) {
            bytes.setImage(RectangleArrayReader.readRectangleF(r).copy());
        } else {
            bytes.setImage(RectangleReader.readRectangle(r).copy());
        }
        values[0] = bytes;
        return true;
    }
}

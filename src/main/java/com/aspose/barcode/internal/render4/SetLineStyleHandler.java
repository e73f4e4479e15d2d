/*
 * Resolves a region object from the container by the record's first byte and converts its records
 * into a path painter. It then sets that painter as the renderer's clip, together with a second
 * masked value from the record.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.RegionConverter;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing6.Collection2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteField;

/**
* Fills a region with a brush.
**/
public class SetLineStyleHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        ByteField pair = (ByteField) item;
        // The key is masked to 0–255. The cast to Collection2 throws ClassCastException if the
        // item stored under that key is another kind of object.
        PathPainter region = RegionConverter.convertRecords((Collection2)buffer.getItem(pair.readByte() & 0xFF));
        // Masking keeps the low eight bits, so a value read as -1 reaches setClip as 255.
        int brushId = pair.getValue() & 0xFF;

        buffer.getRenderer().setClip(region, brushId);
    }
}

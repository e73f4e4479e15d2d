/*
 * Resolves a path object from the container by the record's first byte and converts it into a
 * graphics path. It then sets that path as the renderer's clip, passing a second value from the
 * record as setClip's second argument.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.PathDataConverter;
import com.aspose.barcode.internal.drawing6.Block2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueField;

/**
* Fills a path with a brush.
**/
public class SetIndexedHandler implements com.aspose.barcode.internal.handlers.Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast throws ClassCastException for other subtypes, and the stored item must be a
        // Block2 for the next cast to succeed.
        ByteValueField pair = (ByteValueField) item;
        // Path
        GraphicsPath path = PathDataConverter.convertPath((Block2)buffer.getItem(pair.readByte() & 0xFF));
        // BrushID
        int param = pair.getValue() & 0xFF;

        // The second value is masked with 0xFF, so it reaches setClip as 0 to 255 even when the
        // stored value is negative.
        buffer.getRenderer().setClip(path, param);
    }
}

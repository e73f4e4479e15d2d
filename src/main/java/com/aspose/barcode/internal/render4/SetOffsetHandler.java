/*
 * Reads a pair of floats from one record and passes them to the renderer's translateClip, the
 * width value first and the height value second.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FloatPair;

/**
* Translates the renderer state.
**/
public class SetOffsetHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        FloatPair pair = (FloatPair) item;

        // No conversion is applied, so the floats reach translateClip exactly as read.
        buffer.getRenderer().translateClip(pair.getWidth(), pair.getHeight());
    }
}

package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueBox;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that passes the record's byte value to the renderer.
 */
public class SelectHandler implements Handler {
    /**
     * Selects by the record's value.
     *
     * @param record       record with the value
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        // Masking maps the signed byte to 0..255 before the renderer selects by it.
        int index = ((ByteValueBox) record).getValue() & 0xff;
        graphics.getRenderer().setInterpolationMode(index);
    }
}

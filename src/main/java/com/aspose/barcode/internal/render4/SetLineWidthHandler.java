package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueCell;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler, responsible for line width change.
 */
public class SetLineWidthHandler implements Handler {
    /**
     * Changes line width to the record's value.
     *
     * @param record       width value properties
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        ByteValueCell options = (ByteValueCell) record;
        // Masking gives a width of 0..255; the high bit is not read as a sign.
        graphics.getRenderer().setCompositingMode(options.getValue() & 0xff);
    }
}

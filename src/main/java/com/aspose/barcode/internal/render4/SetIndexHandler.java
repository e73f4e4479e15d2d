package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteWordField;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that passes an index to the renderer.
 */
public class SetIndexHandler implements Handler {
    /**
     * Passes the record's value minus one to the renderer.
     *
     * @param record       object index properties
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        ByteWordField options = (ByteWordField) record;
        // The stored value is one-based; a byte of 0 gives -1, and 255 gives 254.
        int index = (options.getValue() & 0xFF) - 1;
        graphics.getRenderer().setCompositingQuality(index);
    }
}

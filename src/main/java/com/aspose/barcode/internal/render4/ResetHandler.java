package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.PaddedRegister;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that resets the renderer state.
 */
public class ResetHandler implements Handler {
    /**
     * Resets the renderer state.
     *
     * @param record       empty record
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        // The cast checks the record type even though the record carries nothing that is used.
        PaddedRegister options = (PaddedRegister) record;
        // Renderer state is reset regardless of the record's content.
        graphics.getRenderer().resetClip();
    }
}

package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.IntRecord;
import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that sets the brush from the record's value.
 */
public class SetBrushHandler implements Handler {
    /**
     * Converts the record's value and passes it to the renderer.
     *
     * @param record       record with the value
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        IntRecord options = (IntRecord) record;
        // The raw int goes through convertIndex before it reaches the renderer; any range handling
        // is left to the converter.
        graphics.getRenderer().clear(CommonConverter.convertIndex(options.getValue()));
    }
}

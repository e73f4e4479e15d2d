package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ScaledRecord;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that sets the scale of the renderer.
 */
public class SetFlagHandler implements Handler {
    /**
     * Sets x and y scale together with the record's flag.
     *
     * @param record       scale factor properties
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        ScaledRecord options = (ScaledRecord) record;

        // The boolean is turned into 0 or 1 because setScale takes an int flag.
        int setIntValue = (options.isEnabled() == false) ? 0 : 1;
        // The scale factors are passed as given; zero or negative values are not checked here.
        graphics.getRenderer().translateTransform(options.getXScale(), options.getYScale(), setIntValue);
    }
}

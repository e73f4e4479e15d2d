/*
 * Sets the graphics smoothing mode from one record, mapping some inputs to mode 4.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.PackedByteField;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetHintHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        PackedByteField data = (PackedByteField) record;
        // With the enabled flag set, mode 4 is used whatever the value is. Value 5 is also mapped
        // to 4, and any other value passes through unchanged, so 2 stays 2.
        if (data.isEnabled())
            container.getGraphics().setSmoothingMode(4);
        else
            if (data.getValue() == 5)
                container.getGraphics().setSmoothingMode(4);
            else
                container.getGraphics().setSmoothingMode(data.getValue());   
    }
}

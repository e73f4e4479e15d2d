/*
 * Passes the record's value unchanged to the graphics as its text contrast setting. Nothing is
 * converted or range-checked here, and nothing else in the container changes.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.RangedField;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetAngleHandler implements Handler {
    
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        RangedField data=(RangedField) record;
        container.getGraphics().setTextContrast(data.getValue());
    }
}

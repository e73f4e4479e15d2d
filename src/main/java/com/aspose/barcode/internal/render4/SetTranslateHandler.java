/*
 * Sets the rendering origin of the graphics to the point made from the record's start and end
 * values, start as x and end as y. The integers pass through unchanged, so start 4 and end 7 give
 * origin (4, 7).
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.IntPairFields;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetTranslateHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        IntPairFields data = (IntPairFields) record;
        container.getGraphics().setRenderingOrigin(new IntPoint(data.getStart(),data.getEnd()));
    }
}

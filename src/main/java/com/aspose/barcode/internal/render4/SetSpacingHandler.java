/*
 * Sets the page unit and page scale of the graphics from one record.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ScaleHolder;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetSpacingHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        ScaleHolder data = (ScaleHolder) record;
        int characterSet = data.getDataLength();
        float scale = data.getScale();
        // The record's data length is used as the page unit code and its scale as the page scale.
        // The unit is set first, then the scale, both on the same graphics object.
        container.getGraphics().setPageUnit(characterSet);
        container.getGraphics().setPageScale(scale);
    }
}

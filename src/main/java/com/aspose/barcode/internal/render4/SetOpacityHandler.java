/*
 * Sets the text rendering hint of the graphics from one byte of the record.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueSlot;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetOpacityHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        ByteValueSlot data = (ByteValueSlot) record;
        // Masking with 0xff reads the byte as unsigned, so 0x80 becomes 128. The value then goes
        // on without range checks.
        int opacity = (int) data.getValue()& 0xff;
        container.getGraphics().setTextRenderingHint(opacity);
    }
}

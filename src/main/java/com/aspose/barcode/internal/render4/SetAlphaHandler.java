/*
 * Sets the pixel offset mode of the graphics from a single byte of the record, read as unsigned.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ByteValueHolder;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetAlphaHandler implements Handler {
    
    @Override
    public void apply(BitWord record, Container container,Metafile metafile) throws FormatException {
        ByteValueHolder data=(ByteValueHolder)record;
        // Masking with 0xff keeps the value in 0 to 255, so a byte 0xFF gives 255 rather than -1.
        int alpha=data.getValue()&0xff;
        container.getGraphics().setPixelOffsetMode(alpha);
    }
}

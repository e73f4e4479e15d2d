/*
 * Reads a float and an enabled flag from one record and passes them to the renderer's
 * rotateTransform. The float is the first argument and the flag is the second, as an int.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FloatField;

/**
* Sets the renderer scale together with the record's flag.
**/
public class SetVisibleHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        FloatField field = (FloatField) item;

        boolean flag = field.isEnabled();

        // A set flag becomes 1 and a clear flag becomes 0. For example, scale 2.5 with the flag
        // set gives rotateTransform(2.5f, 1).
        buffer.getRenderer().rotateTransform(field.getScale(), flag ? 1 : 0);
    }
}

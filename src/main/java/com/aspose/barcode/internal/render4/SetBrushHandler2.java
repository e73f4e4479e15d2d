/*
 * Reads an image payload and a mask flag from one record. It converts the payload with the
 * rectangle converter and passes it to the renderer's multiplyTransform, with the flag turned into
 * an int.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.records.FlagContainer;

/**
* Passes the converted record data to the renderer together with the record's flag.
**/
public class SetBrushHandler2 implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        FlagContainer container = (FlagContainer) item;

        boolean flag = container.isMasked();

        // A set mask flag becomes 1 and a clear one becomes 0. For example, isMasked() true gives
        // multiplyTransform(converted, 1).
        buffer.getRenderer().multiplyTransform(CommonConverter.convertRect(container.getImage()), flag ? 1 : 0);
    }
}

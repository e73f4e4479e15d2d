/*
 * Passes one record's count to the container's setState, unchanged and without a range check.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.CountHolder;

/**
* Passes the record's count to the container state.
**/
public class SetStateHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast throws ClassCastException unless the item decodes as CountHolder.
        CountHolder pair = (CountHolder) item;

        buffer.setState(pair.getCount());
    }

}

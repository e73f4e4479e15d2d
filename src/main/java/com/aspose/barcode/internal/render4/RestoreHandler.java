/*
 * Handles a record with no payload by asking the container to restore its state, without reading
 * or casting the item.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;

/**
* Restores the renderer's saved state.
**/
public class RestoreHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The argument is the fixed value -1 for every record, not a value read from it.
        buffer.restoreState(-1);
    }

}

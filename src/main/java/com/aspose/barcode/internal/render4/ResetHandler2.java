/*
 * Handles a record that carries no data. The item is neither read nor cast, and the container is
 * told to reset.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;

/**
* Resets the container.
**/
public class ResetHandler2 implements Handler {
    /**
     * Any BitWord subtype is accepted, because no cast is made.
     */
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        buffer.reset();
    }
}

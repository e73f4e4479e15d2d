/*
 * Stores the record's integer value as the container's layer. Unlike the graphics-level setters,
 * this goes to the container itself, and the value is passed on without checks.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SimpleIntField;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetLayerHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        SimpleIntField data = (SimpleIntField) record;
        container.setLayer(data.getValue());
    }
}

/*
 * Copies one record's count into the container through setCount, with no conversion or range
 * check.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SimpleCounterField;

/**
* Passes the record's count to the container.
**/
public class SetModeHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast fails with ClassCastException unless the item is a SimpleCounterField.
        SimpleCounterField field = (SimpleCounterField) item;

        // This targets setCount, unlike SetFlagHandler2, which calls setCounter.
        buffer.setCount(field.getCount());
    }
}

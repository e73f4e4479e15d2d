/*
 * Copies one record's count into the container through setCounter; nothing else is read or
 * converted.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.CounterField;

/**
* Passes the record's count to the container counter.
**/
public class SetFlagHandler2 implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast throws ClassCastException unless the record decodes as CounterField. The count
        // is passed on unchanged, with no range check.
        CounterField field = (CounterField) item;

        buffer.setCounter(field.getCount());
    }
}

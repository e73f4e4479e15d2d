/*
 * Holds a text color, which ColorRecordBase reads and writes as four bytes, and passes it to the
 * container's setTextColor when the record is applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;

public final class TextColorRecord extends ColorRecordBase {
    /**
     * Leaves color null until read fills it from the buffer.
     */
    public TextColorRecord() {
    }

    public TextColorRecord(Color textColor) {
        color = textColor;
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 24;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setTextColor(color);
    }
}

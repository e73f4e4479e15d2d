/*
 * Holds one integer text alignment and passes it unchanged to the container's setTextAlign when
 * the record is applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public final class TextAlignRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    public TextAlignRecord() {
    }

    /**
     * The alignment is stored as given, without validation, so any int is accepted.
     */
    public TextAlignRecord(int align) {
        this.value = align;
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 22;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setTextAlign(value);
    }
}

package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;

/**
 * Record holding the pen colour, using the 4-byte colour layout inherited from ColorRecordBase.
 */
public final class PenColorRecord extends ColorRecordBase {
    public PenColorRecord() {
    }

    public PenColorRecord(Color penColor) {
        color = penColor;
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

/*
 * Stores a window origin point in the inherited location field and gives it to the container's
 * setWindowOrigin when the record is applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;

public final class WindowOriginRecord extends com.aspose.barcode.internal.binrecords.MutablePointRecord {
    /**
     * Leaves location unset until something else fills the inherited field.
     */
    public WindowOriginRecord() {
    }

    public WindowOriginRecord(int x, int y) {
        location = new Point(x, y);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 10;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setWindowOrigin(location);
    }
}

/*
 * Holds one integer map mode and passes it unchanged to the container's setMapMode when applied;
 * with no value constructor, the inherited field supplies it.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public final class MapModeRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 17;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setMapMode(value);
    }
}

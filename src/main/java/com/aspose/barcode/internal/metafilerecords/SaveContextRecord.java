/*
 * A record with no data whose only action, when applied, is to ask the container to save its
 * current context.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public final class SaveContextRecord extends com.aspose.barcode.internal.binrecords.EmptyRecord {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        // Fixed type id for this record kind.
        return 33;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.saveContext();
    }
}

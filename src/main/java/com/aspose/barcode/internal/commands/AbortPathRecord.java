/*
 * Models a metafile record with no payload whose whole behaviour is two overrides: the type code
 * that identifies it and a visit that forwards exactly one call to the Container. The metafile and
 * size arguments go unused, so accepting it consumes nothing.
 */
package com.aspose.barcode.internal.commands;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binrecords.EmptyRecord;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Payload-free record with type code 68; accepting it only tells the visitor to drop the path
 * (EMR_ABORTPATH).
 */
public final class AbortPathRecord extends EmptyRecord
{
    //#region Overriden methods
    
    @Override
    public int getType()
    {
        return 68;
    }
    
    /**
     * Nothing is read from the metafile; size is unused since the record is empty.
     */
    @Override
    public void acceptInternal(Container recordVisitor, Metafile metafile, int size) throws FormatException {
        recordVisitor.abortPath();
    }
    
    //#endregion
}

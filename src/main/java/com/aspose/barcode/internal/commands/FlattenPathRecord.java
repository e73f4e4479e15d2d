/*
 * Represents a data-less metafile record asking for the current path to be flattened. It adds only
 * a fixed type code and a one-call visit to EmptyRecord. Unlike the neighbouring record classes,
 * its acceptInternal override is declared protected.
 */
package com.aspose.barcode.internal.commands;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binrecords.EmptyRecord;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Payload-free record with type code 65; accepting it only asks the visitor to flatten the path
 * (EMR_FLATTENPATH).
 */
public final class FlattenPathRecord extends EmptyRecord
{
    //#region Overriden methods
    
    @Override
    public int getType()
    {
        return 65;
    }
    
    /**
     * Reads no data from the metafile; the size argument is ignored.
     */
    @Override
    protected void acceptInternal(Container recordVisitor, Metafile metafile, int size) throws FormatException {
        recordVisitor.flattenPath();
    }
    
    //#endregion
}

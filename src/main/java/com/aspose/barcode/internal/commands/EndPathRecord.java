package com.aspose.barcode.internal.commands;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binrecords.EmptyRecord;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Payload-free record with type code 60; accepting it only tells the visitor to end the path
 * bracket (EMR_ENDPATH).
 */
public final class EndPathRecord extends EmptyRecord
{
    @Override
    public int getType()
    {
        return 60;
    }
    
    /**
     * Reads no data, so metafile and size play no part in the call.
     */
    @Override
    protected void acceptInternal(Container recordVisitor, Metafile metafile, int size) throws FormatException {
        recordVisitor.endPath();
    }
}

/*
 * Represents the record that opens a path bracket in a metafile. It carries no data and reports a
 * fixed type code through its EmptyRecord override. On a visit it makes a single call on the
 * Container and leaves the metafile untouched.
 */
package com.aspose.barcode.internal.commands;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binrecords.EmptyRecord;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Payload-free record with type code 59 (EMR_BEGINPATH), which opens a path bracket; not final,
 * so subclasses may override its type or visit.
 */
public class BeginPathRecord extends EmptyRecord
{
    
    @Override
    public int getType()
    {
        return 59;
    }

    /**
     * Only dispatches beginPath; no bytes are consumed regardless of size.
     */
    @Override
    public void acceptInternal(Container recordVisitor, Metafile metafile, int size) throws FormatException
    {
        recordVisitor.beginPath();
    }
}

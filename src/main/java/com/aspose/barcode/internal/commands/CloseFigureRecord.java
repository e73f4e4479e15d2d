/*
 * Represents a data-less metafile record that ends the current figure within a path. Over
 * EmptyRecord this class only adds the fixed type code and a visit. That visit makes one Container
 * call and reads nothing from the metafile.
 */
package com.aspose.barcode.internal.commands;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binrecords.EmptyRecord;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Record with no payload; type code 61 identifies it, and accepting it only asks the visitor to
 * close the current figure of the path (EMR_CLOSEFIGURE).
 */
public final class CloseFigureRecord extends EmptyRecord
{
    //#region Overriden methods
    
    @Override
    public int getType()
    {
        return 61;
    }
    
    /**
     * The size argument is ignored because the record carries no data to read.
     */
    @Override
    public void acceptInternal(Container recordVisitor, Metafile metafile, int size) throws FormatException {
        recordVisitor.closeFigure();
    }
    
    //#endregion
}

/*
 * Payload-free record that reports type code 66 and adds no accept behavior.
 */
package com.aspose.barcode.internal.commands;

import com.aspose.barcode.internal.binrecords.EmptyRecord;

public final class NoOpCommand extends EmptyRecord
{
    //#region Overriden methods
    
    @Override
    public int getType()
    {
        return 66;
    }
    
    //#endregion
}

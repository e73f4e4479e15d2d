package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.wmf3.EmptyTag;

/**
 * Represents the WMF end-of-file record (META_EOF) that ends the record list.
 */
public final class WmfEofRecord extends EmptyTag
{
    @Override
    public int getType()
    {
        // Type 0 marks the end of the records.
        return 0;
    }
}

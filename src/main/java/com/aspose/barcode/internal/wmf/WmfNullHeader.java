package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.wmf3.EmptyTag;

/**
 * Represents a null WMF header.
 */
public final class WmfNullHeader extends EmptyTag
{
    @Override
    public int getType()
    {
        // Type 0 marks the null header.
        return 0;
    }
}

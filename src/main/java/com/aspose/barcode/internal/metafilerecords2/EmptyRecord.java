/*
 * Supplies only a type code; everything else comes from ShortTag.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.wmf3.ShortTag;

public final class EmptyRecord extends ShortTag {
    @Override
    public int getType() {
        return 0x012A;
    }
}

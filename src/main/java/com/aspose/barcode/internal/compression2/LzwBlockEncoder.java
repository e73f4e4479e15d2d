/*
 * A BlockEncoder with one length byte per block and early-change value 3, which makes
 * LzwEncoderBase.encode use lossy matching when maxDiff is above zero.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.ItemCollection;

class LzwBlockEncoder extends BlockEncoder
{
    public LzwBlockEncoder(BlockSink processor, int firstCode, int maxDiff, ItemCollection lookup, int transparentIndex)
    {
        super(processor, firstCode, 1, 3, maxDiff, lookup, transparentIndex);
    }
}

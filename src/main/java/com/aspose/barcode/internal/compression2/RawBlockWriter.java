/*
 * A BlockEncoder with no prefix byte and early-change value 1 that writes packed code bytes
 * straight to the sink, with no length bytes and no terminator.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.rendering3.BlockSink;

class RawBlockWriter extends BlockEncoder
{
    public RawBlockWriter(BlockSink processor, int firstCode)
    {
        super(processor, firstCode, 0, 1, 0, null, -1);
    }

    @Override
    protected void writeBlock(int length)
    {
        this.getProcessor().write(getBuffer(), length);
    }

    @Override
    protected void writeTerminator()
    {
        // no terminator block is written
    }
}

/*
 * Callback for one sample block located by offset and line stride.
 */
package com.aspose.barcode.internal.jpeg;

public interface BlockProcessor
{
    void processBlock(short[] block, int offset, int lineStride);
}

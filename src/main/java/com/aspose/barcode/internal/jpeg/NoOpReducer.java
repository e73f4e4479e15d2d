/*
 * Leaves the buffer untouched: the row processor for data needing no reduction.
 */
package com.aspose.barcode.internal.jpeg;

class NoOpReducer implements RowProcessor
{
    @Override
    public final void processRow(short[] data, int stride)
    {
    }
}

/*
 * Callback taking a sample row with two block indices, the vertical index first.
 */
package com.aspose.barcode.internal.jpeg;

public interface RowProcessor2
{
    void process(short[] row, int verBlockIndex, int horBlockIndex);
}

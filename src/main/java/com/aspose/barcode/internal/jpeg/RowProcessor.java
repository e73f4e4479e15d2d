/*
 * Callback applied to one destination row block at row v.
 */
package com.aspose.barcode.internal.jpeg;

public interface RowProcessor
{
    void processRow(short[] destRowBlock, int v);
}

/*
 * Halves each stride-wide row of a flattened buffer in place by averaging adjacent pairs with a
 * bias alternating 0, 1, leaving results in the left half of each row.
 */
package com.aspose.barcode.internal.jpeg;

class HorizontalRoundingReducer implements RowProcessor
{
    @Override
    public final void processRow(short[] data, int stride)
    {
        int units = data.length / stride;
        int blockSide = stride >> 1;
        int rowIndex = 0;
        for (int currentRow = 0; currentRow < units; currentRow++)
        {
            int bias = 0;
            for (int i = 0, currentColumn = 0; i < blockSide; i++, currentColumn += 2)
            {
                // Write index i never passes read index 2i, so each pair is read before being
                // overwritten.
                data[rowIndex + i] =
                        (short)(data[rowIndex + currentColumn] + data[rowIndex + currentColumn + 1] + bias >> 1);
                bias ^= 1;
            }
            rowIndex += stride;
        }
    }
}

/*
 * Halves a flattened buffer of stride-wide rows in both directions in place, like a 2x2 box
 * average but adding a bias of 1, 2, 1, 2 across each output row before dividing by four; results
 * land in the top-left quarter.
 */
package com.aspose.barcode.internal.jpeg;

class RoundingBoxReducer implements RowProcessor
{
    @Override
    public final void processRow(short[] data, int stride)
    {
        int units = data.length / stride;
        int blockSide = stride >> 1;
        int blockRows = units >> 1;
        int rowIndex1 = 0;
        // First pass: sum horizontal pairs in place.
        for (int p = 0; p < units; p++)
        {
            int columnIndex1 = 0;
            for (int widthIndex = 0; widthIndex < blockSide; widthIndex++)
            {
                // Write index widthIndex stays at or before read index 2*widthIndex, so each pair
                // is read before it is overwritten.
                data[rowIndex1 + columnIndex1] = (short)(data[rowIndex1 + widthIndex * 2]
                        + data[rowIndex1 + widthIndex * 2 + 1]);
                columnIndex1++;
            }

            rowIndex1 += stride;
        }
        rowIndex1 = 0;
        int rowIndex2 = 0;
        // Second pass: combine vertical pairs of the sums and divide by four.
        for (int heightIndex = 0; heightIndex < blockRows; heightIndex++)
        {
            int bias = 1;
            for (int i = 0; i < blockSide; i++)
            {
                data[rowIndex1 + i] =
                        (short)(data[rowIndex2 + i] + data[rowIndex2 + stride + i] + bias >> 2);
                // E.g. sums 21 and 25 give (46 + 1) >> 2 = 11 with bias 1, and 48 >> 2 = 12 with
                // bias 2.
                bias ^= 3;
            }

            rowIndex1 += stride;
            rowIndex2 += stride << 1;
        }
    }
}

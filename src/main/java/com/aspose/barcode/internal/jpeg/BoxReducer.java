/*
 * Halves a flattened buffer of stride-wide rows in both directions in place: horizontal pairs are
 * summed, then vertical pairs of those sums are added and shifted right by two with no rounding
 * bias, leaving results in the top-left quarter.
 */
package com.aspose.barcode.internal.jpeg;

class BoxReducer implements RowProcessor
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
                // Write index widthIndex never passes read index 2*widthIndex, so each pair is
                // read before it is overwritten.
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
            for (int i = 0; i < blockSide; i++)
            {
                // Row h is built from rows 2h and 2h+1, at or after it; sums 21 and 25 give 46 >>
                // 2 = 11, truncating.
                data[rowIndex1 + i] = (short)(data[rowIndex2 + i] + data[rowIndex2 + stride + i] >> 2);
            }
            rowIndex1 += stride;
            rowIndex2 += stride << 1;
        }
    }
}

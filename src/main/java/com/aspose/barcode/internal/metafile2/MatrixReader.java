/*
 * Reads 25 ints as a 5-by-5 table in row-major order, so the first five ints form row 0 and the
 * last five form row 4.
 */
package com.aspose.barcode.internal.metafile2;

public class MatrixReader {
    public static com.aspose.barcode.internal.drawing6.Table5 readMatrix(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Table5 matrix = new com.aspose.barcode.internal.drawing6.Table5();
        int[][] elements = new int[5][];
        for (int i = 0; i < 5; i++) {
            int[] row = new int[5];
            for (int j = 0; j < 5; j++) {
                row[j] = contextReader.readInt();
            }
            elements[i] = row;
        }
        matrix.setTable(elements);
        return matrix;
    }
}

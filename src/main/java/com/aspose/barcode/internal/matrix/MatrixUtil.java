package com.aspose.barcode.internal.matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Matrix helpers for module grids.
 */
public class MatrixUtil {
    /** The cells row by row. */
    public static List<Byte> flatten(byte[][] data) {
        // Boxes every cell. Rows may differ in length, and an empty grid gives an empty list.
        List<Byte> result = new ArrayList<Byte>();
        for (byte[] row : data) {
            for (byte cell : row) {
                result.add(cell);
            }
        }
        return result;
    }
}

package com.aspose.barcode.internal.aztecdetect;

import java.util.ArrayList;
import java.util.List;

/**
 * The orientation marks at the four corners of the mode message ring, three cells each, in the
 * order AztecDetector.sampleCorners reads them; 0 is dark and 255 light. Cells are addressed as
 * (row, column), so direct is the symbol seen with rows across.
 */
class OrientationPatterns {
    static final List<List<Byte>> direct = build(new int[][]{{255, 255, 255}, {255, 255, 0}, {0, 0, 255}, {0, 0, 0}});
    static final List<List<Byte>> mirrored = build(new int[][]{{255, 0, 0}, {0, 255, 255}, {255, 255, 255}, {0, 0, 0}});

    private static List<List<Byte>> build(int[][] cells) {
        List<List<Byte>> rows = new ArrayList<List<Byte>>();
        for (int[] corner : cells) {
            List<Byte> row = new ArrayList<Byte>();
            for (int c : corner) {
                // A byte holds only values up to 127, so 255 is stored as -1; compare the marks as
                // bytes, not as ints.
                row.add(Byte.valueOf((byte) c));
            }
            rows.add(row);
        }
        return rows;
    }
}

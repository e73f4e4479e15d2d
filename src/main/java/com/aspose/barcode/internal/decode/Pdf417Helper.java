/*
 * Row-level helpers for PDF417-style scanning: a decodeRows wrapper whose width bounds come from
 * the row length, a per-column density mask, and routines that force fixed bytes at both ends of a
 * row.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.Arrays;
import java.util.List;

class Pdf417Helper extends Rss14Scanner {
    /**
     * Width bounds are the row length minus 1.5 modules and plus one module, each at least 3; e.g.
     * 170 bytes (module 10) give 155 to 180.
     */
    protected static List<ExpandedPair> scanRows(byte[] row, boolean forward, int[] columns, int columnCount, float lowThreshold, float highThreshold) {
        return decodeRows(null, row, forward, columns, columnCount, lowThreshold, highThreshold, row.length - MathUtil.max((int) ((row.length / 17.0d) * 1.5d), 3), row.length + MathUtil.max((int) (row.length / 17.0d), 3), false);
    }

    // Marks every column that is set in more than half of the bitmap rows.
    protected static byte[] densityMask(ByteBitmap2 bitmap) {
        byte[] mask = new byte[bitmap.width];
        // A bitmap with no lines gives an all-zero mask.
        if (bitmap.height <= 0) {
            return mask;
        }
        int[] counts = new int[bitmap.width];
        byte[] data = bitmap.data;
        for (int y = 0; y < bitmap.height; y++) {
            for (int x = 0; x < bitmap.width; x++) {
                if (0 != (data[(y * bitmap.width) + x] & 0xff)) {
                    counts[x] = counts[x] + 1;
                }
            }
        }
        for (int i = 0; i < mask.length; i++) {
            // Any nonzero byte counts as set; e.g. with 10 lines a column needs 6.
            if (0.5d < (double) counts[i] / bitmap.height) {
                mask[i] = -1;
            }
        }
        return mask;
    }

    protected static byte[] fillEndsDefault(byte[] bytes, boolean copy) {
        // The margin is 0.9 of a seventeenth of the length, rounded, and at least 1; e.g. 170
        // bytes give 9.
        int margin = MathUtil.max((int) ((bytes.length / 17.0d) * 0.9d + 0.5d), 1);
        return fillEnds(bytes, margin, margin, copy);
    }

    protected static byte[] fillEnds(byte[] bytes, int head, int tail, boolean copy) {
        byte[] result = copy ? Arrays.copyOf(bytes, bytes.length) : bytes;
        // Zeroes positions 0..head inclusive (head + 1 bytes), or every byte when the array is no
        // longer than head. The last tail bytes then become -1 and win any overlap; with copy
        // false, the input array itself changes.
        int last = result.length <= head ? result.length - 1 : head;
        int first = result.length - tail;
        if (first < 0) {
            first = 0;
        }
        for (int i = 0; i <= last; i++) {
            result[i] = 0;
        }
        for (int i = first; i < result.length; i++) {
            result[i] = -1;
        }
        return result;
    }
}

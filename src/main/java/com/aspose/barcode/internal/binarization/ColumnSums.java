package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Minimum and maximum of each pixel's square window (clipped to the image), packed per pixel as
 * min in the low byte and max in the next byte. Rows are reduced first, then the columns.
 */
class ColumnSums {
    private final int[] sums;

    ColumnSums(ByteBitmap2 input, int window) {
        // r is half the window rounded down, so an odd window 3 spans 3 pixels while an even
        // window 4 gives r 2 and spans 5.
        int w = input.width, h = input.height, r = window / 2;
        int[] rows = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The window always holds x itself, so these starting values are replaced by the
                // first sample.
                int min = 255, max = 0;
                for (int i = Math.max(0, x - r); i <= Math.min(w - 1, x + r); i++) {
                    int v = input.data[y * w + i] & 0xFF;
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                // Values are 0..255, so max fits the second byte: min 10 and max 200 pack to
                // 0xC80A.
                rows[y * w + x] = (max << 8) | min;
            }
        }
        sums = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int min = 255, max = 0;
                for (int j = Math.max(0, y - r); j <= Math.min(h - 1, y + r); j++) {
                    int p = rows[j * w + x];
                    min = Math.min(min, p & 0xFF);
                    // The packed value is never negative, so the shift leaves exactly the max
                    // byte.
                    max = Math.max(max, p >> 8);
                }
                sums[y * w + x] = (max << 8) | min;
            }
        }
    }

    int[] sums() {
        return sums;
    }
}

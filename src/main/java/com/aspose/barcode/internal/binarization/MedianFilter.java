/*
 * Replaces each pixel with the median of its window, counting the window's values into a 256-bin
 * histogram that is rebuilt for every pixel.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

/** Median filter over a square window; the window is clipped at the image border. */
public class MedianFilter {
    public static ByteBitmap2 apply(ByteBitmap2 src, int size, Cancelable progress) {
        ByteBitmap2 dst = new ByteBitmap2(src.width, src.height);
        // An even size puts the extra pixel after the centre: size 4 covers x - 1 to x + 2.
        int lo = (size - 1) / 2, hi = size / 2;
        int[] hist = new int[256];
        for (int y = 0; y < src.height; y++) {
            progress.isCancelled(false);
            for (int x = 0; x < src.width; x++) {
                java.util.Arrays.fill(hist, 0);
                int n = 0;
                for (int v = Math.max(0, y - lo); v <= Math.min(src.height - 1, y + hi); v++)
                    for (int u = Math.max(0, x - lo); u <= Math.min(src.width - 1, x + hi); u++, n++)
                        hist[src.data[v * src.width + u] & 0xFF]++;
                int k = 0;
                // k stops at the first level whose running count exceeds half of n. For 10, 10,
                // 20, 30 the count at 10 is 2 of 4, which is not more than half, so the loop stops
                // at 20.
                for (int s = hist[0]; s * 2 <= n && k < 255; s += hist[++k]) ;
                dst.data[y * src.width + x] = (byte) k;
            }
        }
        return dst;
    }
}

package com.aspose.barcode.internal.filter;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.bitmap3.ShortBitmap;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.drawing3.Bounds;

/** Level conversions between grayscale bitmaps. */
public class ImageConversions {

    /** The bitmap with its levels stretched to the full 0..255 range. */
    public static ByteBitmap2 convert(ByteBitmap2 bmp) {
        // A fraction of 0 saturates nothing: the darkest and brightest used levels become 0 and
        // 255.
        return adjustContrast(bmp, 0f);
    }

    /** Stretches the levels so the given fraction of pixels at each end of the histogram saturates. */
    public static ByteBitmap2 adjustContrast(ByteBitmap2 bmp, float fraction) {
        int[] h = Binarizer.histogram(bmp);
        // The limit truncates. Example: 1000 pixels and fraction 0.01 give a limit of 10.
        int n = bmp.data.length, limit = (int) (n * fraction), lo = 0, hi = 255;
        // Raises lo while the pixels at or below it number at most the limit. Example: limit 0 and
        // no pixels at levels 0 to 9 stop lo at 10.
        for (int s = h[0]; lo < 255 && s <= limit; s += h[++lo]) ;
        for (int s = h[255]; hi > 0 && s <= limit; s += h[--hi]) ;
        ByteBitmap2 res = new ByteBitmap2(bmp.width, bmp.height);
        // A flat or fully clipped image is copied unchanged, which also avoids dividing by zero.
        if (hi <= lo) {
            System.arraycopy(bmp.data, 0, res.data, 0, n);
            return res;
        }
        for (int i = 0; i < n; i++) {
            // Example: lo 50, hi 200 and level 125 give 75 * 255 / 150 = 127; levels outside
            // lo..hi clamp to 0 or 255.
            int v = ((bmp.data[i] & 0xFF) - lo) * 255 / (hi - lo);
            res.data[i] = (byte) Math.max(0, Math.min(255, v));
        }
        return res;
    }

    /** Rescales the values linearly so that the minimum becomes 0 and the maximum 255. */
    public static ShortBitmap normalize(ShortBitmap bmp) {
        short[] d = bmp.getData();
        int min = Short.MAX_VALUE, max = Short.MIN_VALUE;
        for (short v : d) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        ShortBitmap res = new ShortBitmap(bmp.getWidth(), bmp.getHeight());
        short[] r = res.getData();
        // Equal values, or no values at all, make the loop write nothing, so there is no division
        // by zero.
        for (int i = 0; max > min && i < d.length; i++)
            r[i] = (short) ((d[i] - min) * 255 / (max - min));
        return res;
    }

    /** Values relative to the maximum, less the black level, amplified by the gain and clamped to a byte. */
    public static ByteBitmap2 enhanceContrast(FloatBitmap bmp, int gain, float blackLevel) {
        float max = 0;
        for (float v : bmp.data)
            max = Math.max(max, v);
        ByteBitmap2 res = new ByteBitmap2(bmp.width, bmp.height);
        // max starts at 0, so data with no positive value writes nothing.
        for (int i = 0; max > 0 && i < bmp.data.length; i++) {
            float v = (bmp.data[i] / max - blackLevel) * gain;
            // The cast truncates before clamping. Example: half the maximum, black level 0.25 and
            // gain 400 give 100.
            res.data[i] = (byte) Math.max(0, Math.min(255, (int) v));
        }
        return res;
    }

    /** Values clipped at the limit and scaled so that the limit maps to 255. */
    public static FloatBitmap limitContrast(FloatBitmap bmp, float limit) {
        FloatBitmap res = new FloatBitmap(bmp.width, bmp.height);
        for (int i = 0; i < bmp.data.length; i++)
            res.data[i] = Math.min(bmp.data[i], limit) * 255f / limit;
        return res;
    }

    /** 256-bin histogram of the pixels inside the bounds. */
    public static int[] regionHistogram(ByteBitmap2 bmp, Bounds mask) {
        int[] h = new int[256];
        // The bounds are clipped to the bitmap and bottom and right are exclusive, so a mask
        // partly outside counts only the overlap.
        for (int y = Math.max(0, mask.getTop()); y < Math.min(bmp.height, mask.getBottom()); y++)
            for (int x = Math.max(0, mask.getLeft()); x < Math.min(bmp.width, mask.getRight()); x++)
                h[bmp.data[y * bmp.width + x] & 0xFF]++;
        return h;
    }
}

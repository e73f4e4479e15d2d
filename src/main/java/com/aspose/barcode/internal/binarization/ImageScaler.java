/*
 * Resamples a grey bitmap to a new size by interpolating over a 2x2 neighbourhood (linear) or a
 * 4x4 neighbourhood (bicubic). resize weights each neighbour with weight, and the two public
 * methods only choose the kernel.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Dimension2;

/**
 * Resizes grey bitmaps. Pixel centres are mapped onto each other and samples outside the source
 * repeat its edge pixels.
 */
public class ImageScaler {

    public static ByteBitmap2 resizeLinear(ByteBitmap2 src, Dimension2 size) {
        return resize(src, size, false);
    }

    public static ByteBitmap2 resizeBicubic(ByteBitmap2 src, Dimension2 size) {
        return resize(src, size, true);
    }

    private static ByteBitmap2 resize(ByteBitmap2 src, Dimension2 size, boolean bicubic) {
        int w = size.getWidth(), h = size.getHeight();
        ByteBitmap2 dst = new ByteBitmap2(w, h);
        // Source pixels per target pixel on each axis. The (x + 0.5) * sx - 0.5 step below puts
        // each target centre on the source grid: shrinking 4 pixels to 2 gives fx = 0.5 for x = 0,
        // so source pixels 0 and 1 each get weight 0.5.
        double sx = (double) src.width / w, sy = (double) src.height / h;
        int taps = bicubic ? 4 : 2;
        for (int y = 0; y < h; y++) {
            double fy = (y + 0.5) * sy - 0.5;
            // Bicubic starts one pixel earlier so that its four taps sit at offsets -1 to 2 around
            // the floor.
            int y0 = (int) Math.floor(fy) - (bicubic ? 1 : 0);
            for (int x = 0; x < w; x++) {
                double fx = (x + 0.5) * sx - 0.5;
                int x0 = (int) Math.floor(fx) - (bicubic ? 1 : 0);
                double sum = 0;
                for (int j = 0; j < taps; j++) {
                    double wy = weight(fy - (y0 + j), bicubic);
                    int yy = Math.min(Math.max(y0 + j, 0), src.height - 1);
                    for (int i = 0; i < taps; i++) {
                        int xx = Math.min(Math.max(x0 + i, 0), src.width - 1);
                        sum += wy * weight(fx - (x0 + i), bicubic) * (src.data[yy * src.width + xx] & 0xFF);
                    }
                }
                // The Keys kernel has negative lobes, so near sharp edges the sum can fall outside
                // 0..255.
                dst.data[y * w + x] = (byte) Math.min(Math.max((int) Math.round(sum), 0), 255);
            }
        }
        return dst;
    }

    // Linear: the tent 1 - |d|. Bicubic: the Keys kernel with a = -0.5.
    private static double weight(double d, boolean bicubic) {
        d = Math.abs(d);
        if (!bicubic) {
            return Math.max(0, 1 - d);
        }
        if (d < 1) {
            return (1.5 * d - 2.5) * d * d + 1;
        }
        return d < 2 ? ((-0.5 * d + 2.5) * d - 4) * d + 2 : 0;
    }
}

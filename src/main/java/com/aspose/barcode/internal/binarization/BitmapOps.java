/*
 * Static helpers for 8-bit grayscale bitmaps stored row-major, with pixel (x, y) at data[y * width
 * + x] and read as unsigned through & 0xFF. They convert to and from float and short bitmaps, add
 * or strip borders, downsample by an integer factor, crop, rotate by any angle or by quarter
 * turns, paste one region into another, and apply small filters such as box smoothing, a
 * five-point median and neighbour-count thresholding. Most methods allocate and return a new
 * bitmap; the copy*Region methods instead write into the destination they are given. Some calls
 * chain: cropRotated dispatches to the quarter-turn crops, findProfileCrossings uses sumProjection
 * and the clamp helpers, and warpAndFilter warps before block filtering. RotateTask spreads a
 * per-pixel pass over a parallel loop.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.bitmap3.ShortBitmap;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

public class BitmapOps {

    /**
     * Each byte becomes its unsigned value 0..255; without the mask a stored 200 would read as
     * -56. The loop runs over the float array, so it relies on both bitmaps having width * height
     * elements.
     */
    public static FloatBitmap toFloatBitmap(ByteBitmap2 bmp) {
        FloatBitmap floatBitmap = new FloatBitmap(bmp.width, bmp.height);
        float[] arr1 = floatBitmap.data;
        byte[] arr2 = bmp.data;
        for (int i = 0; i < arr1.length; i++) {
            arr1[i] = arr2[i] & 0xFF;
        }
        return floatBitmap;
    }

    /**
     * Rounds to nearest by adding 0.5 before the truncating cast, then clamps to 0..255. For
     * example 127.6 becomes 128.1 and then 128, -3.0 becomes 0, and 300.0 becomes 255.
     */
    public static ByteBitmap2 fromFloatBitmap(FloatBitmap bmp) {
        ByteBitmap2 byteBitmap = new ByteBitmap2(bmp.width, bmp.height);
        float[] arr1 = bmp.data;
        byte[] arr2 = byteBitmap.data;
        for (int i = 0; i < arr1.length; i++) {
            float tmp = (arr1[i] + 0.5f);
            if (tmp < 0) {
                tmp = 0;
            }
            if (255 < tmp) {
                tmp = 255;
            }
            // Values 128..255 cast to negative bytes, which is how this bitmap type stores the
            // upper half of the unsigned range.
            arr2[i] = (byte) tmp;
        }
        return byteBitmap;
    }

    /**
     * Same widening as toFloatBitmap, but into shorts; the mask keeps the 0..255 range.
     */
    public static ShortBitmap toShortBitmap(ByteBitmap2 bmp) {
        ShortBitmap shortBitmap = new ShortBitmap(bmp.width, bmp.height);
        short[] arr1 = shortBitmap.getData();
        byte[] arr2 = bmp.data;
        for (int i = 0; i < arr1.length; i++) {
            arr1[i] = (short)(arr2[i] & 0xFF);
        }
        return shortBitmap;
    }

    /**
     * Shorts are already whole numbers, so only clamping to 0..255 is needed here; for example -4
     * becomes 0 and 400 becomes 255.
     */
    public static ByteBitmap2 fromShortBitmap(ShortBitmap bmp) {
        ByteBitmap2 byteBitmap = new ByteBitmap2(bmp.getWidth(), bmp.getHeight());
        short[] arr1 = bmp.getData();
        byte[] arr2 = byteBitmap.data;
        for (int i = 0; i < arr1.length; i++) {
            short val = arr1[i];
            if (val < 0) {
                val = 0;
            }
            if (255 < val) {
                val = 255;
            }
            arr2[i] = (byte)val;
        }
        return byteBitmap;
    }

    public static ByteBitmap2 addBorder(ByteBitmap2 src, int border) {
        // Uses 255 as the border value.
        return addBorderFilled(src, border, (byte) 255);
    }

    public static ByteBitmap2 addBorderFilled(ByteBitmap2 src, int border, byte filler) {
        // Output grows by border on every side and starts filled with filler; only the centre is
        // overwritten below. For example a 3x2 image with border 1 becomes 5x4, and source row 0
        // starts at destination index 1 * 5 + 1 = 6.
        ByteBitmap2 dest = new ByteBitmap2(src.width + border * 2, src.height + border * 2, filler);
        int height = src.height;
        int width = src.width;
        byte[] pDst = dest.data;
        byte[] pSrc = src.data;
        for (int y = 0; y < height; y++) {
            int srcIdx = y * src.width;
            int dstIdx = (y + border) * dest.width + border;
            for (int x = 0; x < width; x++) {
                pDst[dstIdx + x] = pSrc[srcIdx + x];
            }
        }
        return dest;
    }

    public static ByteBitmap2 removeBorder(ByteBitmap2 src, int border) {
        // Each dimension must be at least 2 * border + 1, so that at least a 1x1 image is left.
        // For example width 10 with border 2 gives width 6, and row y is read from source index (y
        // + 2) * 10 + 2.
        if (MathUtil.min(src.width, src.height) < 2 * border + 1) {
            throw new RuntimeSystemException("Incorrect bitmap size in ReduceBitmap");
        }
        // The 255 fill is fully overwritten by the copy, because every destination cell has a
        // source pixel.
        ByteBitmap2 dest = new ByteBitmap2(src.width - border * 2, src.height - border * 2, (byte)255);
        int height = dest.height;
        int width = dest.width;
        byte[] pDst = dest.data;
        byte[] pSrc = src.data;
        for (int y = 0; y < height; y++) {
            int dstIdx = y * dest.width;
            int srcIdx = (y + border) * src.width + border;
            for (int x = 0; x < width; x++) {
                pDst[dstIdx + x] = pSrc[srcIdx + x];
            }
        }
        return dest;
    }

    // Integer division rounded up.
    public static int ceilDivide(int a, int b) {
        // Truncating division, then one is added when a remainder is left over. For example 10 / 3
        // gives 3 with remainder 1, so the result is 4, while 9 / 3 stays 3. For negative a the
        // remainder is not positive, so the result truncates toward zero (-7 / 2 gives -3). A b of
        // zero throws ArithmeticException.
        int div = a / b;
        if (0 < a - div * b) {
            div++;
        }
        return div;
    }

    /**
     * Each output pixel is the truncated mean of a d x d source block, and the output is
     * ceil(height/d) by ceil(width/d). Every block except those in the last row and column lies
     * wholly inside the source, so this first loop indexes data directly. The last row and column
     * may be partial blocks, so they test each pixel and divide by the number actually inside. For
     * example width 10 with d = 4 gives 3 columns, and the last one covers x = 8..9 only.
     */
    public static ByteBitmap2 downsampleAverage(ByteBitmap2 src, int d) {
        int h = ceilDivide(src.height, d);
        int w = ceilDivide(src.width, d);
        ByteBitmap2 dst = new ByteBitmap2(w, h, (byte)0);
        byte[] pSrc = src.data;
        for (int y = 0; y < h - 1; y++) {
            for (int x = 0; x < w - 1; x++) {
                int count = 0;
                int accum = 0;
                for (int i = 0; i < d; i++) {
                    int idx = (y * d + i) * src.width + x * d;
                    for (int j = 0; j < d; j++) {
                        accum += pSrc[idx + j] & 0xFF;
                        count++;
                    }
                }
                // Here count is d * d, so it is zero only for d < 1. The guard keeps the division
                // defined.
                if (count == 0) {
                    count = 1;
                }
                dst.setCell(x, y, (byte)(accum / count));
            }
        }
        // The last row is filled for all but the last column; the column pass after it covers
        // every row, including the corner.
        int y = h - 1;
        for (int x = 0; x < w - 1; x++) {
            int count = 0;
            int accum = 0;
            for (int i = 0; i < d; i++) {
                for (int j = 0; j < d; j++) {
                    int u = x * d + j;
                    int v = y * d + i;
                    if (src.width <= u || src.height <= v) {
                        continue;
                    }
                    count++;
                    accum += src.getCell(u, v) & 0xFF;
                }
            }
            if (count == 0) {
                count = 1;
            }
            dst.setCell(x, y, (byte)(accum / count));
        }
        int x = w - 1;
        // The last column has one cell per row, and y runs all the way to h - 1. This pass
        // therefore also fills the bottom-right corner, for which both u and v may run past the
        // source.
        for (y = 0; y < h; y++) {
            int count = 0;
            int accum = 0;
            for (int i = 0; i < d; i++) {
                for (int j = 0; j < d; j++) {
                    int u = x * d + j;
                    int v = y * d + i;
                    if (src.width <= u || src.height <= v) {
                        continue;
                    }
                    count++;
                    accum += src.getCell(u, v) & 0xFF;
                }
            }
            if (count == 0) {
                count = 1;
            }
            dst.setCell(x, y, (byte)(accum / count));
        }
        return dst;
    }

    public static ByteBitmap2 downsampleNearest(ByteBitmap2 src, int d) {
        // No averaging is done here: each output cell takes a single source byte at index (y *
        // stride + x) * d, and the rest of the output starts at 255.
        int h = ceilDivide(src.height, d);
        int w = ceilDivide(src.width, d);
        int stride = src.width;
        ByteBitmap2 dst = new ByteBitmap2(w, h, (byte)255);
        byte[] pSrc = src.data;
        byte[] pDst = dst.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pDst[y * w + x] = pSrc[(y * stride + x) * d];
            }
        }
        return dst;
    }

    public static ByteBitmap2 downsampleCross(ByteBitmap2 src, int d) {
        // For the block whose top-left corner is (u, v), this samples d pixels down column u and d
        // pixels across row v; the corner pixel is counted in both arms. Both q and p grow with i,
        // so once either leaves the image the rest of the loop is skipped, and near an edge both
        // arms are cut to the shorter length.
        int h = ceilDivide(src.height, d);
        int w = ceilDivide(src.width, d);
        int stride = src.width;
        ByteBitmap2 dst = new ByteBitmap2(w, h, (byte)255);
        byte[] pDst = dst.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0;
                int b = 0;
                int count = 0;
                int u = x * d;
                int v = y * d;
                for (int i = 0; i < d; i++) {
                    int q = u + i;
                    int p = v + i;
                    if (src.width <= q || src.height <= p) {
                        continue;
                    }
                    a += src.getCell(u, p) & 0xFF;
                    b += src.getCell(q, v) & 0xFF;
                    count++;
                }
                if (count > 0) {
                    a += b;
                    // The sum of both arms is divided by twice the per-arm count, e.g. d=2 with
                    // pixels 10,20 down and 10,30 across gives (30+40)/4 = 17.
                    a /= 2 * count;
                    pDst[y * w + x] = (byte) a;
                }
            }
        }
        return dst;
    }

    public static ByteBitmap2 downsampleSampled(ByteBitmap2 src, int d) {
        // A null source gives null. Otherwise each output cell takes medianPixel at source point
        // (x * d, y * d).
        if (src == null) {
            return null;
        }
        int h = ceilDivide(src.height, d);
        int w = ceilDivide(src.width, d);
        ByteBitmap2 dst = new ByteBitmap2(w, h, (byte)255);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int u = x * d;
                int v = y * d;
                // Sample points on row 0 or column 0, or beyond the source, are skipped and keep
                // the 255 fill. So with d = 2, output row 0 and column 0 stay 255, and output (1,
                // 1) takes the median around source (2, 2).
                if (u > 0 && v > 0 && u < src.width && v < src.height) {
                    byte val = medianPixel(src, u, v);
                    dst.setCell(x, y, val);
                }
            }
        }
        return dst;
    }

    public static ByteBitmap2 cropToContent(ByteBitmap2 src) {
        // Finds the bounding box of pixels that are exactly 0; grey values do not count. The
        // minimums start at the far edge and the maximums at -1, so the first 0 pixel sets all
        // four.
        int minY = src.height - 1;
        int maxY = -1;
        int minX = src.width - 1;
        int maxX = -1;
        for (int y = 0; y < src.height; y++) {
            for (int x = 0; x < src.width; x++) {
                if (src.getCell(x, y) == 0) {
                    minY = MathUtil.min(minY, y);
                    maxY = MathUtil.max(maxY, y);
                    minX = MathUtil.min(minX, x);
                    maxX = MathUtil.max(maxX, x);
                }
            }
        }
        // A maxY still at -1 means no 0 pixel was found, and a 1x1 bitmap of 255 is returned
        // instead of an empty one.
        if (-1 == maxY) {
            return new ByteBitmap2(1, 1, (byte)255);
        }

        // The bounds are inclusive, hence the + 1: 0 pixels at x = 3 and x = 7 give width 5.
        Bounds rect = new Bounds(minX, minY, maxX - minX + 1, maxY - minY + 1);
        ByteBitmap2 dest = new ByteBitmap2(rect.getWidth(), rect.getHeight());
        byte[] pDst = dest.data;
        byte[] pSrc = src.data;
        int dstWidth = dest.width;
        int srcWidth = src.width;
        for (int y = 0; y < rect.getHeight(); y++) {
            for (int x = 0; x < rect.getWidth(); x++) {
                pDst[y * dstWidth + x] = pSrc[(y + minY) * srcWidth + x + minX];
            }
        }
        return dest;
    }

    public static ByteBitmap2 enhance(ByteBitmap2 src) {
        int h = src.height;
        int w = src.width;
        ByteBitmap2 result = new ByteBitmap2(w, h);
        TiledIntegral ii = new TiledIntegral(src);
        byte[] pDst = result.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Takes the value TiledIntegral.boxMean returns for (x, y, 1) and clamps it to
                // 0..255 before blending.
                float val = ii.boxMean(x, y, 1);
                if (255 < val) {
                    val = 255;
                }
                if (val < 0) {
                    val = 0;
                }
                float a = 0.5f * (src.getCell(x, y) & 0xFF);
                float b = val;
                // Blends half the source pixel with the clamped box value using a + b - a * b /
                // 255, which equals 255 * (1 - (1 - a/255)(1 - b/255)). The result is never below
                // the larger input. For example source 100 and box value 100 give a = 50, b = 100
                // and 50 + 100 - 19.6 = 130.4, which rounds to 130.
                val = a + b - a * b / 255;
                if (val > 255) {
                    val = 255;
                }
                pDst[y * w + x] = (byte)((val + 0.5f));
            }
        }
        return result;
    }

    public static ByteBitmap2 rotate(ByteBitmap2 src, double theta, byte fill, boolean flagCW) {
        // Inverse mapping: for each destination pixel the source point is found with a 2x2
        // rotation about the top-left origin (0, 0), rounded to nearest and copied if it lies
        // inside. Every other pixel keeps fill. Theta is in radians. flagCW picks the transposed
        // matrix, which rotates the other way. With theta = 0 the image is copied unchanged.
        ByteBitmap2 dst = new ByteBitmap2(src.width, src.height, fill);
        float c00;
        float c01;
        float c10;
        float c11;
        if (flagCW) {
            c00 = (float)Math.cos(theta);
            c01 = (float)Math.sin(theta);
            c10 = (float)-Math.sin(theta);
            c11 = (float)Math.cos(theta);
        } else {
            c00 = (float)Math.cos(theta);
            c01 = (float)-Math.sin(theta);
            c10 = (float)Math.sin(theta);
            c11 = (float)Math.cos(theta);
        }
        int x, y;
        int u, v;
        float fu, fv;
        for (y = 0; y < dst.height; y++) {
            for (x = 0; x < dst.width; x++) {
                fu = x * c00 + y * c01;
                fv = x * c10 + y * c11;
                u = (int)(0.5f + fu);
                v = (int)(0.5f + fv);
                if (0 <= v && 0 <= u && v < src.height && u < src.width) {
                    byte a = src.getCell(u, v);
                    dst.setCell(x, y, a);
                }
            }
        }
        return dst;
    }

    public static ByteBitmap2 rotateAboutCenter(ByteBitmap2 src, Dimension2 dstSize, PointF srcCenter, double theta, byte fill, boolean flagCW) {
        // Passes (0, 0) as the destination centre, so destination pixel (0, 0) samples srcCenter
        // and the rest of the output spreads right and down from it.
        return rotateAboutPoint(src, dstSize, new PointF(0,0), srcCenter, theta, fill, flagCW);
    }

    public static ByteBitmap2 rotateAboutPoint(ByteBitmap2 src, Dimension2 dstSize, PointF dstCenter, PointF srcCenter, double theta, byte fill, boolean flagCW) {
        // Each destination pixel's offset from dstCenter is rotated and added to srcCenter to get
        // a fractional source point. Pixels whose point falls outside the source keep fill.
        ByteBitmap2 dst = new ByteBitmap2(dstSize.getWidth(), dstSize.getHeight(), fill);
        float c00;
        float c01;
        float c10;
        float c11;
        if (flagCW) {
            c00 = (float)Math.cos(theta);
            c01 = (float)Math.sin(theta);
            c10 = (float)-Math.sin(theta);
            c11 = (float)Math.cos(theta);
        } else {
            c00 = (float)Math.cos(theta);
            c01 = (float)-Math.sin(theta);
            c10 = (float)Math.sin(theta);
            c11 = (float)Math.cos(theta);
        }
        int x, y;
        int u, v;
        int tmp;
        float fu, fv;
        float a, b, c, d;
        byte[] pSrc = src.data;
        byte[] pDst = dst.data;
        int srcWidth = src.width;
        int dstWidth = dst.width;
        for (y = 0; y < dst.height; y++) {
            for (x = 0; x < dst.width; x++) {
                fu = c00 * (x - dstCenter.getX()) + c01 * (y - dstCenter.getY()) + srcCenter.getX();
                fv = c10 * (x - dstCenter.getX()) + c11 * (y - dstCenter.getY()) + srcCenter.getY();
                u = (int)(fu);
                v = (int)(fv);
                if (0 <= v && v < src.height && 0 <= u && u < src.width) {
                    // Bilinear interpolation needs the pixel to the right and the one below, so it
                    // is used only when both exist. On the last source row or column the truncated
                    // pixel is copied as is.
                    if (src.height - 1 > v && src.width - 1 > u) {
                        // bilinear interpolation of the four neighbouring pixels
                        tmp = v * srcWidth + u;
                        a = pSrc[tmp] & 0xFF;
                        b = pSrc[tmp + 1] & 0xFF;
                        c = pSrc[tmp + srcWidth] & 0xFF;
                        d = pSrc[tmp + srcWidth + 1] & 0xFF;
                        // The fractional parts become the interpolation weights. For example fu =
                        // 0.25 and fv = 0 give 0.75 * a + 0.25 * b; the + 0.5 rounds at the cast.
                        fu = fu - u;
                        fv = fv - v;
                        a = a * (1 - fu) * (1 - fv) + b * fu * (1 - fv) + c * fv * (1 - fu) + d * fu * fv + 0.5f;
                        if (0 > a) {a = 0;}
                        if (255 < a) {a = 255;}
                        pDst[y * dstWidth + x] = (byte)a;
                    } else {
                        tmp = v * srcWidth + u;
                        pDst[y * dstWidth + x] = pSrc[tmp];
                    }
                }
            }
        }
        return dst;
    }

    public static ByteBitmap2 rotateWithOffset(ByteBitmap2 src, Dimension2 dstSize, PointF point, double theta, byte fill, boolean flagCW) {
        // Like rotate, but point is added to the rotated coordinates before rounding, so
        // destination (0, 0) samples the source at point. The caller chooses the output size.
        ByteBitmap2 dst = new ByteBitmap2(dstSize.getWidth(), dstSize.getHeight(), fill);
        float c00;
        float c01;
        float c10;
        float c11;
        if (flagCW) {
            c00 = (float)Math.cos(theta);
            c01 = (float)Math.sin(theta);
            c10 = (float)-Math.sin(theta);
            c11 = (float)Math.cos(theta);
        } else {
            c00 = (float)Math.cos(theta);
            c01 = (float)-Math.sin(theta);
            c10 = (float)Math.sin(theta);
            c11 = (float)Math.cos(theta);
        }
        int x, y;
        int u, v;
        float fu, fv;
        for (y = 0; y < dst.height; y++) {
            for (x = 0; x < dst.width; x++) {
                fu = x * c00 + y * c01;
                fv = x * c10 + y * c11;
                u = (int)(0.5f + fu + point.getX());
                v = (int)(0.5f + fv + point.getY());
                if (0 <= v && 0 <= u && v < src.height && u < src.width) {
                    byte a = src.getCell(u, v);
                    dst.setCell(x, y, a);
                }
            }
        }
        return dst;
    }

    public static Bounds intersectRect(Bounds rect, int cols, int rows) {
        // Clips the rectangle to the grid 0..cols by 0..rows: left and top are raised to 0, and
        // right and bottom are lowered to cols and rows.
        int top = rect.getTop();
        int left = rect.getLeft();
        if (top < 0) { top = 0; }
        if (left < 0) { left = 0; }
        int right = rect.getRight();
        int bottom = rect.getBottom();
        if (cols < right) { right = cols; }
        if (rows < bottom) { bottom = rows; }
        rect = new Bounds(left, top, right - left, bottom - top);
        return rect;
    }

    public static Bounds clampRect(ByteBitmap2 src, Bounds rect) {
        // Clamps all four edges into 0..width and 0..height. A rectangle lying wholly outside the
        // image therefore collapses to zero width or height instead of pointing off the image.
        int top = rect.getTop();
        if (top < 0) { top = 0; }
        if (src.height < top) { top = src.height; }
        int left = rect.getLeft();
        if (left < 0) { left = 0; }
        if (src.width < left) { left = src.width; }
        int right = rect.getRight();
        if (right < 0) { right = 0; }
        if (src.width < right) { right = src.width; }
        int bottom = rect.getBottom();
        if (bottom < 0) { bottom = 0; }
        if (src.height < bottom) { bottom = src.height; }
        rect = new Bounds(left, top, right - left, bottom - top);
        return rect;
    }

    public static void copyFloatRegion(FloatBitmap src, FloatBitmap dst, int x, int y) {
        // Pastes all of src into dst with its top-left at (x, y), clipped to dst. For example with
        // src width 5 and dst width 8, x = 6 gives xx = min(5, 2) = 2 and copies source columns
        // 0..1 to dst 6..7. With x = -2, x1 = 2 skips source columns 0..1 and copies columns 2..4
        // to dst 0..2.
        int x1 = 0;
        int y1 = 0;
        int srcWidth = src.width;
        int dstWidth = dst.width;
        float[] pSrc = src.data;
        float[] pDst = dst.data;
        if (x < 0) { x1 = -x; }
        if (y < 0) { y1 = -y; }
        int xx = MathUtil.min(src.width, dst.width - MathUtil.max(x, 0));
        int yy = MathUtil.min(src.height, dst.height - MathUtil.max(y, 0));
        for (int i = y1; i < yy; i++) {
            for (int j = x1; j < xx; j++) {
                pDst[(i + y) * dstWidth + j + x] = pSrc[i * srcWidth + j];
            }
        }
    }

    public static void copyRegion(ByteBitmap2 src, ByteBitmap2 dst, int x, int y) {
        // Same clipping rules as copyFloatRegion, applied to byte pixels; dst is changed in place
        // and nothing new is allocated.
        int x1 = 0;
        int y1 = 0;
        int srcWidth = src.width;
        int dstWidth = dst.width;
        byte[] pSrc = src.data;
        byte[] pDst = dst.data;
        if (x < 0) { x1 = -x; }
        if (y < 0) { y1 = -y; }
        int xx = MathUtil.min(src.width, dst.width - MathUtil.max(x, 0));
        int yy = MathUtil.min(src.height, dst.height - MathUtil.max(y, 0));
        for (int i = y1; i < yy; i++) {
            for (int j = x1; j < xx; j++) {
                pDst[(i + y) * dstWidth + j + x] = pSrc[i * srcWidth + j];
            }
        }
    }

    public static void copyMatrixRegion(VectorGrid src, VectorGrid dst, int x, int y) {
        // Same clipping as copyRegion, but each source PointF is written through copyTo into the
        // object already held in dst, so dst needs an object at every target cell.
        int srcWidth = src.width;
        int dstWidth = dst.width;
        PointF[] pSrc = src.elements;
        PointF[] pDst = dst.elements;
        int x1 = 0;
        int y1 = 0;
        if (x < 0) { x1 = -x; }
        if (y < 0) { y1 = -y; }
        int xx = MathUtil.min(src.width, dst.width - MathUtil.max(x, 0));
        int yy = MathUtil.min(src.height, dst.height - MathUtil.max(y, 0));
        for (int i = y1; i < yy; i++) {
            for (int j = x1; j < xx; j++) {
                pSrc[i * srcWidth + j].copyTo(pDst[(i + y) * dstWidth + j + x]);
            }
        }
    }

    public static FloatBitmap cropFloat(FloatBitmap src, Bounds rect) {
        // The rectangle must lie wholly inside the source, or ArgumentException is thrown; there
        // is no clipping. Rows are then copied one by one into a new bitmap of the rectangle's
        // size.
        if (rect.getX() < 0 || rect.getY() < 0 || rect.getRight() > src.width || rect.getBottom() > src.height) {
            throw new ArgumentException("Incorrect rectangle.");
        }
        FloatBitmap dest = new FloatBitmap(rect.getWidth(), rect.getHeight());
        float[] pSrc = src.data;
        float[] pDst = dest.data;
        for (int i = 0; i < rect.getHeight(); i++) {
            int s = (i + rect.getY()) * src.width + rect.getX();
            int d = i * dest.width;
            for (int j = 0; j < rect.getWidth(); j++) {
                pDst[d + j] = pSrc[s + j];
            }
        }
        return dest;
    }

    public static ByteBitmap2 crop(ByteBitmap2 src, Bounds rect) {
        // Byte version of cropFloat, with the same rule that the rectangle must lie inside the
        // source.
        if (rect.getX() < 0 || rect.getY() < 0 || rect.getRight() > src.width || rect.getBottom() > src.height) {
            throw new ArgumentException("Incorrect rectangle.");
        }
        ByteBitmap2 dest = new ByteBitmap2(rect.getWidth(), rect.getHeight());
        byte[] pSrc = src.data;
        byte[] pDst = dest.data;
        for (int i = 0; i < rect.getHeight(); i++) {
            int s = (i + rect.getY()) * src.width + rect.getX();
            int d = i * dest.width;
            for (int j = 0; j < rect.getWidth(); j++) {
                pDst[d + j] = pSrc[s + j];
            }
        }
        return dest;
    }

    public static ByteBitmap2 cropRotated(ByteBitmap2 src, Bounds rect, int angle) {
        // setX and setY are called on the caller's rect itself, while the two shrink steps below
        // build new Bounds. A rectangle that runs over is cut to (size - start) - 1; for example
        // source width 100 with x 90 and width 20 gives width 9.
        if (rect.getX() < 0) {
            rect.setX(0);
        }
        if (rect.getY() < 0) {
            rect.setY(0);
        }
        if (rect.getRight() > src.width) {
            rect = new Bounds(rect.getX(), rect.getY(), (src.width - rect.getX()) - 1, rect.getHeight());
        }
        if (rect.getBottom() > src.height) {
            rect = new Bounds(rect.getX(), rect.getY(), rect.getWidth(), (src.height - rect.getY()) - 1);
        }

        // If the rectangle is still not inside after the adjustments, null is returned instead of
        // an exception.
        if (rect.getX() < 0 || rect.getY() < 0 || rect.getRight() > src.width || rect.getBottom() > src.height) {
            return null;
        }
        // Only exactly 90, 180 and 270 rotate. Any other angle, including 0, gives a plain crop.
        if (angle == 90) {
            return rotate90Crop(src, rect);
        } else if (angle == 180) {
            return rotate180Crop(src, rect);
        } else if (angle == 270) {
            return rotate270Crop(src, rect);
        } else {
            return crop(src, rect);
        }
    }

    private static ByteBitmap2 rotate90Crop(ByteBitmap2 src, Bounds rect) {
        // Crops and turns in one pass, swapping width and height. Source row i, column j lands at
        // destination x = i, y = height - 1 - j. So the crop's top-right corner ends at the
        // destination's top-left, and its top-left corner ends at the bottom-left.
        ByteBitmap2 dest = new ByteBitmap2(rect.getHeight(), rect.getWidth());
        byte[] pSrc = src.data;
        byte[] pDst = dest.data;
        for (int i = 0; i < rect.getHeight(); i++) {
            int s = (i + rect.getY()) * src.width + rect.getX();
            for (int j = 0; j < rect.getWidth(); j++) {
                pDst[(dest.height - 1 - j) * dest.width + i] = pSrc[s + j];
            }
        }
        return dest;
    }

    private static ByteBitmap2 rotate180Crop(ByteBitmap2 src, Bounds rect) {
        // Crop row i, column j goes to the mirrored cell (width - 1 - j, height - 1 - i), so the
        // top-left corner ends at the bottom-right.
        ByteBitmap2 dest = new ByteBitmap2(rect.getWidth(), rect.getHeight());
        byte[] pSrc = src.data;
        byte[] pDst = dest.data;
        for (int i = 0; i < rect.getHeight(); i++) {
            int s = (i + rect.getY()) * src.width + rect.getX();
            for (int j = 0; j < rect.getWidth(); j++) {
                pDst[(dest.height - 1 - i) * dest.width + (dest.width - 1 - j)] = pSrc[s + j];
            }
        }
        return dest;
    }

    private static ByteBitmap2 rotate270Crop(ByteBitmap2 src, Bounds rect) {
        // Crop row i, column j lands at x = width - 1 - i, y = j, so the crop's top-left corner
        // ends at the destination's top-right.
        ByteBitmap2 dest = new ByteBitmap2(rect.getHeight(), rect.getWidth());
        byte[] pSrc = src.data;
        byte[] pDst = dest.data;
        for (int i = 0; i < rect.getHeight(); i++) {
            int s = (i + rect.getY()) * src.width + rect.getX();
            for (int j = 0; j < rect.getWidth(); j++) {
                pDst[j * dest.width + dest.width - 1 - i] = pSrc[s + j];
            }
        }
        return dest;
    }

    public static ByteBitmap2 thresholdByNeighbors(ByteBitmap2 src, int threshold) {
        // The first pass counts, into temp, how many pixels of exactly 0 lie in each pixel's 3x3
        // neighbourhood, the pixel itself included. The second pass sets to 0 every pixel whose
        // count exceeds threshold and leaves the rest as they are. For example with threshold 4, a
        // 255 pixel with five 0 neighbours becomes 0. Counts are at most 9, so they fit in a byte;
        // a threshold of 9 or more changes nothing.
        ByteBitmap2 dst = new ByteBitmap2(src);
        ByteBitmap2 temp = new ByteBitmap2(src.width, src.height);
        int cols = src.width;
        int rows = src.height;
        byte[] pTemp = temp.data;
        byte[] pDst = dst.data;
        int u, v;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                if (0 == dst.data[y * cols + x]) {
                    // Pixels on the image edge use the bounds-checked path because part of their
                    // 3x3 window lies outside. Interior pixels index temp directly.
                    if (x == 0 || y == 0 || x == cols - 1 || y == rows - 1) {
                        for (int i = -1; i <= 1; i++) {
                            for (int j = -1; j <= 1; j++) {
                                u = x + i;
                                v = y + j;
                                if (0 <= u && 0 <= v && u < cols && v < rows) {
                                    temp.setCell(u, v, (byte)(temp.getCell(u, v) + 1));
                                }
                            }
                        }
                    } else {
                        for (int i = -1; i <= 1; i++) {
                            int tmp = (y + i) * cols + x;
                            for (int j = -1; j <= 1; j++) {
                                pTemp[tmp + j] = (byte)((pTemp[tmp + j] & 0xFF) + 1);
                            }
                        }
                    }
                }
            }
        }
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int idx = y * cols + x;
                if (threshold < (pTemp[idx] & 0xFF)) {
                    pDst[idx] = 0;
                }
            }
        }
        return dst;
    }

    public static ByteBitmap2 rotate90(ByteBitmap2 src) {
        // Swaps width and height. Destination (x, y) reads source column y, row height - 1 - x, so
        // the source's bottom-left corner becomes the destination's top-left.
        ByteBitmap2 dest = new ByteBitmap2(src.height, src.width);
        int srcWidth = src.width;
        int dstWidth = dest.width;
        byte[] pDst = dest.data;
        byte[] pSrc = src.data;
        for (int y = 0; y < dest.height; y++) {
            for (int x = 0; x < dest.width; x++) {
                pDst[y * dstWidth + x] = pSrc[(dest.width - 1 - x) * srcWidth + y];
            }
        }
        return dest;
    }

    public static ByteBitmap2 rotate180(ByteBitmap2 src) {
        // Each destination pixel reads the point-mirrored source pixel, so (0, 0) takes the
        // bottom-right corner.
        ByteBitmap2 dest = new ByteBitmap2(src.width, src.height);
        int h = dest.height;
        int w = dest.width;
        int x, y;
        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                int xx = dest.width - 1 - x;
                int yy = dest.height - 1 - y;
                dest.setCell(x, y, src.getCell(xx, yy));
            }
        }
        return dest;
    }

    public static ByteBitmap2 rotate270(ByteBitmap2 src) {
        // Swaps width and height. Destination (x, y) reads source row x, column width - 1 - y, so
        // the source's top-right corner becomes the destination's top-left.
        ByteBitmap2 dest = new ByteBitmap2(src.height, src.width);
        int srcWidth = src.width;
        int dstWidth = dest.width;
        byte[] pDst = dest.data;
        byte[] pSrc = src.data;
        for (int y = 0; y < dest.height; y++) {
            for (int x = 0; x < dest.width; x++) {
                pDst[y * dstWidth + x] = pSrc[x * srcWidth + src.width - 1 - y];
            }
        }
        return dest;
    }

    public static byte smoothPixel(ByteBitmap2 data, int u, int v) {
        // Interior pixels get the truncated mean of themselves and their four direct neighbours;
        // for example 10, 20, 30, 40 and 50 give 150 / 5 = 30. Edge pixels lack a neighbour and
        // are returned unchanged.
        if (u != 0 && v != 0 && u != data.width - 1 && v != data.height - 1) {
            int sum = 0;
            sum += data.getCell(u, v) & 0xFF;
            sum += data.getCell(u + 1, v) & 0xFF;
            sum += data.getCell(u - 1, v) & 0xFF;
            sum += data.getCell(u, v + 1) & 0xFF;
            sum += data.getCell(u, v - 1) & 0xFF;
            sum = sum / 5;
            return (byte) sum;
        }
        return data.getCell(u, v);
    }

    /**
     * Box blur: each pixel becomes the mean of the window reaching radius pixels to every side,
     * cut at the image edges.
     */
    public static ByteBitmap2 smooth(ByteBitmap2 src, int radius) {
        int w = src.width, h = src.height;
        // Summed-area table with one extra leading row and column of zeros, so windows starting at
        // x = 0 or y = 0 need no special case. Long entries keep large images from overflowing.
        long[] sums = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                sums[(y + 1) * (w + 1) + x + 1] = (src.data[y * w + x] & 0xFF) + sums[y * (w + 1) + x + 1] + sums[(y + 1) * (w + 1) + x] - sums[y * (w + 1) + x];
            }
        }
        ByteBitmap2 dst = new ByteBitmap2(w, h);
        for (int y = 0; y < h; y++) {
            // The window is clipped to the image and the sum is divided by the clipped area. For
            // example radius 1 at a corner covers 2x2 = 4 pixels, not 9; the integer division
            // truncates.
            int y0 = Math.max(0, y - radius), y1 = Math.min(h, y + radius + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - radius), x1 = Math.min(w, x + radius + 1);
                long sum = sums[y1 * (w + 1) + x1] - sums[y0 * (w + 1) + x1] - sums[y1 * (w + 1) + x0] + sums[y0 * (w + 1) + x0];
                dst.data[y * w + x] = (byte) (sum / ((long) (y1 - y0) * (x1 - x0)));
            }
        }
        return dst;
    }

    // Median of the pixel and its four direct neighbours.
    public static byte medianPixel(ByteBitmap2 data, int u, int v) {
        if (u != 0 && v != 0 && u != data.width - 1 && v != data.height - 1) {
            byte t, x0, y0, x1, y1, x2;
            x0 = data.getCell(u, v);
            y0 = data.getCell(u + 1, v);
            x1 = data.getCell(u - 1, v);
            y1 = data.getCell(u, v + 1);
            x2 = data.getCell(u, v - 1);
            // Sorts two pairs so that x0 <= y0 and x1 <= y1. The smaller of the two pair minimums
            // is the lowest of four values, so it cannot be the median of five; it is replaced by
            // the fifth value x2 and its pair is sorted again.
            if ((x0 & 0xFF) > (y0 & 0xFF)) {
                t = x0; x0 = y0; y0 = t;
            }
            if ((x1 & 0xFF) > (y1 & 0xFF)) {
                t = x1; x1 = y1; y1 = t;
            }
            if ((x0 & 0xFF) < (x1 & 0xFF)) {
                x0 = x2;
                if ((x0 & 0xFF) > (y0 & 0xFF)) {
                    t = x0; x0 = y0; y0 = t;
                }
            } else {
                x1 = x2;
                if ((x1 & 0xFF) > (y1 & 0xFF)) {
                    t = x1; x1 = y1; y1 = t;
                }
            }
            // Of the four values left, the smaller minimum is discarded again, and the median is
            // the smaller of its partner and the other minimum. For example 50, 10, 40, 20 and 30
            // give pairs (10, 50) and (20, 40). 10 is replaced by 30, leaving (30, 50) and (20,
            // 40); x0 is not below x1, and y1 = 40 is not below x0 = 30, so 30 is returned.
            if ((x0 & 0xFF) < (x1 & 0xFF)) {
                if ((y0 & 0xFF) < (x1 & 0xFF)) {
                    return y0;
                } else {
                    return x1;
                }
            } else {
                if ((y1 & 0xFF) < (x0 & 0xFF)) {
                    return y1;
                } else {
                    return x0;
                }
            }
        }
        return data.getCell(u, v);
    }

    public static ByteBitmap2 flipHorizontal(ByteBitmap2 src) {
        ByteBitmap2 dest = new ByteBitmap2(src.width, src.height);
        int h = dest.height;
        int w = dest.width;
        byte[] pDst = dest.data;
        byte[] pSrc = src.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Mirrors each row; dest.width equals the source width, so the source index stays
                // inside the same row.
                pDst[y * dest.width + x] = pSrc[y * dest.width + dest.width - 1 - x];
            }
        }
        return dest;
    }

    public static List<Integer> findProfileCrossings(ByteBitmap2 input, int startIndex, int endIndex, int v3, int v4, int threshVal, boolean nbFlagRow, int threshA) {
        // Walks from startIndex toward endIndex in steps of threshVal; a zero step walks nowhere
        // and gives an empty list. At each position the mean of the line across the span v3..v4 is
        // compared with threshA. When nbFlagRow is false the position is a row and the span is
        // columns; when true, the roles swap. token sets how many following lines must confirm a
        // hit.
        int token = 6;
        List<Integer> prof = new ArrayList<Integer>();
        // An empty span would make the mean divide by zero, so it returns at once.
        if (v3 == v4) {
            return prof;
        }
        int xstart = startIndex;
        int a;
        if (!nbFlagRow) {
            xstart = clampY(input, xstart);
            a = clampX(input, v3);
            v4 = clampX(input, v4);
        } else {
            xstart = clampX(input, xstart);
            a = clampY(input, v3);
            v4 = clampY(input, v4);
        }
        while (((threshVal < 0) && (xstart > endIndex)) || ((threshVal > 0) && (xstart < endIndex))) {
            // The step is taken before measuring, so startIndex itself is never tested.
            xstart += threshVal;
            float sum = sumProjection(input, a, v4, xstart, nbFlagRow);
            sum = sum / (v4 - a);
            if (sum > threshA) {
                // The following lines must stay above the threshold too
                int xcand = xstart;
                int count = 0;
                boolean seq = true;
                while (count < token) {
                    xstart += threshVal;
                    if ((threshVal < 0) && (xstart <= endIndex)) {
                        break;
                    } else if ((threshVal > 0) && (xstart >= endIndex)) {
                        break;
                    }
                    sum = sumProjection(input, a, v4, xstart, nbFlagRow);
                    sum /= (v4 - a);
                    if (sum <= threshA) {
                        seq = false;
                        break;
                    }
                    count++;
                }
                // Skip ahead past the first line below the threshold
                if (seq) {
                    while (((threshVal < 0) && (xstart > endIndex)) || ((threshVal > 0) && (xstart < endIndex))) {
                        sum = sumProjection(input, a, v4, xstart, nbFlagRow);
                        sum /= (v4 - a);
                        xstart += threshVal;
                        if (sum < threshA) {
                            break;
                        }
                    }
                }
                if (seq) {
                    prof.add(xcand);
                }
            }
        }
        return prof;
    }

    public static ByteBitmap2 scaleUp(ByteBitmap2 src, int d) {
        // Each source pixel fills a d x d block of the output. For example with d = 2, source (1,
        // 0) fills destination x 2..3, y 0..1.
        int w = src.width;
        int h = src.height;
        ByteBitmap2 dst = new ByteBitmap2(w * d, h * d);
        byte[] pDst = dst.data;
        byte[] pSrc = src.data;
        int dw = dst.width;
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                for (int p = i * d; p < (i + 1) * d; p++) {
                    for (int q = j * d; q < (j + 1) * d; q++) {
                        pDst[q * dw + p] = pSrc[j * w + i];
                    }
                }
            }
        }
        return dst;
    }

    public static float sumProjection(ByteBitmap2 bmp, int y1, int y2, int x, boolean nbFlagRow) {
        // Sums one line over the half-open range y1 up to but not including y2, so the caller's
        // division by the span length matches the number of pixels added. When y2 < y1 both ends
        // become y2, the range is empty and the sum is 0.
        float sum = 0;
        if (y2 < y1) {
            y1 = y2;
        }
        // With nbFlagRow false, x picks a row and y1..y2 are columns; with it true, x picks a
        // column and y1..y2 are rows. Every index is clamped into the bitmap first.
        if (!nbFlagRow) {
            int b = clampY(bmp, x);
            int u1 = clampX(bmp, y1);
            int u2 = clampX(bmp, y2);
            sum = columnSum(bmp, u1, u2, b);
        } else {
            int b = clampX(bmp, x);
            int v1 = clampY(bmp, y1);
            int v2 = clampY(bmp, y2);
            sum = rowSum(bmp, v1, v2, b);
        }
        return sum;
    }

    public static int clampY(ByteBitmap2 bmp, int b) {
        // Clamps into 0..height - 1. A bitmap of height 0 would give -1.
        if (b < 0) {
            b = 0;
        }
        if (bmp.height <= b) {
            b = bmp.height - 1;
        }
        return b;
    }

    public static int clampX(ByteBitmap2 bmp, int x) {
        // Clamps into 0..width - 1, mirroring clampY.
        if (x < 0) {
            x = 0;
        }
        if (bmp.width <= x) {
            x = bmp.width - 1;
        }
        return x;
    }

    private static float columnSum(ByteBitmap2 bmp, int u1, int u2, int b) {
        // Adds the unsigned pixels along row b from column u1 up to but not including u2.
        float sum = 0;
        for (int u = u1; u < u2; u++) {
            sum += (bmp.getCell(u, b) & 0xFF);
        }
        return sum;
    }

    private static float rowSum(ByteBitmap2 bmp, int v1, int v2, int b) {
        // Adds the unsigned pixels down column b from row v1 up to but not including v2.
        float sum = 0;
        for (int v = v1; v < v2; v++) {
            sum += (bmp.getCell(b, v) & 0xFF);
        }
        return sum;
    }

    public static ByteBitmap2 invert(ByteBitmap2 src) {
        ByteBitmap2 dst = new ByteBitmap2(src);
        byte[] pDst = dst.data;
        for (int i = 0; i < pDst.length; i++) {
            // Byte arithmetic wraps modulo 256, so signed storage still inverts correctly: pixel
            // 200 is stored as -56, 255 - (-56) = 311, and the cast gives 55, which is 255 - 200.
            pDst[i] = (byte)(255 - pDst[i]);
        }
        return dst;
    }

    public static ByteBitmap2 warpBitmap(Quadrilateral quad, ByteBitmap2 src, int h, int w, int d, boolean do_loop) {
        // Builds the output size from h * d and w * d and passes 0xFF as the fill argument to
        // Warper.warp.
        Dimension2 dstSize = new Dimension2(h * d, w * d);
        ByteBitmap2 dst = null;
        if (do_loop) {
            dst = Warper.warp(src, dstSize, quad, (byte) 0xFF);
        } else {
            dst = Warper.warp(src, dstSize, quad, (byte) 0xFF);
        }
        return dst;
    }

    public static ByteBitmap2 warpAndFilter(Quadrilateral quad, ByteBitmap2 src, int h, int w, int d, int r, int step, int space, boolean is_warp, boolean smooth) {
        ByteBitmap2 dst = warpBitmap(quad, src, h, w, d, is_warp);
        // After warping, ImageWarper.buildGrid builds a grid from w, h, d, step and space. Sample
        // regions of side 2 * r + 1 are then made within the warped size, and
        // BlockBinarizer.meanGrayBlocks evaluates them on the warped bitmap. When smooth is set,
        // that result goes through Binarizer.binarizeSauvola with 0.05 and 8.
        ByteBitmap2 result = BlockBinarizer.meanGrayBlocks(BlockBinarizer.buildSampleRegions(ImageWarper.buildGrid(w, h, d, step, space),
                2 * r + 1, new Dimension2(dst.width, dst.height)), dst, 0);
        if (smooth) {
            result = Binarizer.binarizeSauvola(result, 0.05f, 8);
        }
        return result;
    }

    /**
     * Parallel per-pixel pass: each output pixel is sampler.boxMean(u, v, angle), clamped to
     * 0..255, shifted by 0.5 and turned into a byte by BitUtil.toFixedPoint with 13. The task is
     * built once and then run through runParallel, which owns the output buffer.
     */
    private static class RotateTask implements LoopBody {
        private ByteBitmap2 source;
        private TiledIntegral sampler;
        private int angle;
        private ByteBitmap2 output;
        private Cancelable cancelToken;

        public RotateTask(ByteBitmap2 source, TiledIntegral sampler, int angle, Cancelable cancelToken) {
            this.source = source;
            this.sampler = sampler;
            this.angle = angle;
            this.cancelToken = cancelToken;
        }

        public ByteBitmap2 runParallel() {
            this.output = new ByteBitmap2(this.source.width, this.source.height);
            cancelToken.isCancelled(true);
            // About one loop index per 50000 pixels, with at least one. For example 640x480 =
            // 307200 pixels gives 6 indices. Each index writes only its own slice of output.data,
            // so the slices never overlap.
            int range = MathUtil.max(this.source.data.length / 50000, 1);
            ParallelLoop.INSTANCE.invoke(range, this);
            cancelToken.isCancelled(true);
            return output;
        }

        @Override
        public void run(LoopRange arg) {
            // A cancelled token makes this index return without writing its slice.
            if (cancelToken.isCancelled(false)) {
                return;
            }
            float x;
            int count, start, v, u;
            // split the pixel buffer into equal chunks, one per loop index
            count = this.source.data.length / arg.count;
            // Rounds the slice size up so the slices cover every pixel, and the next line trims
            // the last one. For example 307200 pixels over 7 indices gives 43886 per slice, and
            // index 6 starts at 263316 and gets 43884.
            if (this.source.data.length % arg.count != 0) {
                count++;
            }
            start = arg.index * count;
            count = MathUtil.min(start + count, source.data.length) - start;
            for (int i = 0; i < count; i++) {
                // Turns the flat index back into coordinates: v is the row and u the column within
                // it.
                v = (i + start) / this.source.width;
                u = i + start - v * this.source.width;

                x = sampler.boxMean(u, v, this.angle);
                if (255 < x) {
                    x = 255;
                }
                if (0 > x) {
                    x = 0;
                }
                output.data[i + start] = BitUtil.toFixedPoint(Float.valueOf(x + 0.5f), 13);
            }
        }
    }
}

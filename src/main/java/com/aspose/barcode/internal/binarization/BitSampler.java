package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

/**
 * Samples gray levels inside a quadrangle of a bitmap.
 */
public class BitSampler {
    /**
     * Threshold midway between the dark and the light level of the pixels inside the quadrangle,
     * where the dark level is the given percentile from the dark end and the light level the same
     * percentile from the light end.
     */
    public static byte estimateThreshold(ByteBitmap2 image, Quadrangle quad, int percent) {
        int[] h = new int[256];
        int count = 0;
        IntPoint[] q = {quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft};
        // The bounding box of the corners is clipped to the image, so corners may lie outside it.
        int x0 = image.width, y0 = image.height, x1 = -1, y1 = -1;
        for (IntPoint p : q) {
            x0 = Math.min(x0, p.getX());
            y0 = Math.min(y0, p.getY());
            x1 = Math.max(x1, p.getX());
            y1 = Math.max(y1, p.getY());
        }
        x0 = Math.max(x0, 0);
        y0 = Math.max(y0, 0);
        x1 = Math.min(x1, image.width - 1);
        y1 = Math.min(y1, image.height - 1);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                if (isInside(q, x, y)) {
                    h[image.data[y * image.width + x] & 0xff]++;
                    count++;
                }
            }
        }
        if (count == 0) {
            // When no pixel lies inside both the quadrangle and the image, the middle level is
            // returned.
            return (byte) 128;
        }
        int dark = Binarizer.percentileIndex(h, percent / 100.0, count) & 0xff;
        int light = Binarizer.percentileIndex(h, 1 - percent / 100.0, count) & 0xff;
        // Adding 1 rounds halves up. For example, dark 40 and light 201 give 121.
        return (byte) ((dark + light + 1) / 2);
    }

    public static ByteBitmap2 sample(ByteBitmap2 image) {
        return sample(image, 0.05F);
    }

    /**
     * The image binarized at the threshold midway between its dark and light levels, taken at the
     * given fraction of pixels from either end of the histogram.
     */
    public static ByteBitmap2 sample(ByteBitmap2 image, float fraction) {
        int[] h = Binarizer.histogram(image);
        // fraction is a share of all pixels, taken from each end of the histogram.
        int dark = Binarizer.percentileIndex(h, fraction, image.data.length) & 0xff;
        int light = Binarizer.percentileIndex(h, 1 - fraction, image.data.length) & 0xff;
        return Binarizer.applyGlobalThreshold(image, (byte) ((dark + light + 1) / 2));
    }

    /**
     * The mean gray level along each of rows lines across the quadrangle, from its top edge to its
     * bottom edge; each line runs from the left side to the right side.
     */
    public static int[] sample(ByteBitmap2 image, Quadrangle quad, int rows) {
        int[] result = new int[rows];
        for (int r = 0; r < rows; r++) {
            // Lines sit at the centres of the rows. For example, with 4 rows t is 0.125, 0.375,
            // 0.625 and 0.875.
            double t = (r + 0.5) / rows;
            IntPoint left = new IntPoint((int) Math.round(quad.topLeft.getX() + (quad.bottomLeft.getX() - quad.topLeft.getX()) * t),
                    (int) Math.round(quad.topLeft.getY() + (quad.bottomLeft.getY() - quad.topLeft.getY()) * t));
            IntPoint right = new IntPoint((int) Math.round(quad.topRight.getX() + (quad.bottomRight.getX() - quad.topRight.getX()) * t),
                    (int) Math.round(quad.topRight.getY() + (quad.bottomRight.getY() - quad.topRight.getY()) * t));
            byte[] line = LineSampler.sampleLine(image, left, right, (byte) -1).data;
            long sum = 0;
            for (byte b : line) {
                sum += b & 0xff;
            }
            // An empty line gives 0 rather than dividing by zero.
            result[r] = line.length == 0 ? 0 : (int) (sum / line.length);
        }
        return result;
    }

    /** The gray levels of the pixels inside the quadrangle, row by row. */
    public static int[] sampleQuadrangle(ByteBitmap2 image, Quadrangle quad) {
        IntPoint[] q = {quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft};
        int x0 = image.width, y0 = image.height, x1 = -1, y1 = -1;
        for (IntPoint p : q) {
            x0 = Math.min(x0, p.getX());
            y0 = Math.min(y0, p.getY());
            x1 = Math.max(x1, p.getX());
            y1 = Math.max(y1, p.getY());
        }
        // Sized for the whole clipped box; only pixels inside the quadrangle are stored, so the
        // array is cut to count.
        int[] values = new int[Math.max(0, Math.min(x1, image.width - 1) - Math.max(x0, 0) + 1) * Math.max(0, Math.min(y1, image.height - 1) - Math.max(y0, 0) + 1)];
        int count = 0;
        for (int y = Math.max(y0, 0); y <= Math.min(y1, image.height - 1); y++) {
            for (int x = Math.max(x0, 0); x <= Math.min(x1, image.width - 1); x++) {
                if (isInside(q, x, y)) {
                    values[count++] = image.data[y * image.width + x] & 0xff;
                }
            }
        }
        return java.util.Arrays.copyOf(values, count);
    }

    /** The mean of the values; 0 for none. */
    public static double average(int[] values) {
        long sum = 0;
        for (int v : values) {
            sum += v;
        }
        return values.length == 0 ? 0 : (double) sum / values.length;
    }

    private static boolean isInside(IntPoint[] q, int x, int y) {
        boolean neg = false, pos = false;
        for (int i = 0; i < 4; i++) {
            IntPoint a = q[i], b = q[(i + 1) % 4];
            // long keeps the products of coordinate differences from overflowing int.
            long cross = (long) (b.getX() - a.getX()) * (y - a.getY()) - (long) (b.getY() - a.getY()) * (x - a.getX());
            if (cross < 0) neg = true;
            if (cross > 0) pos = true;
        }
        // A point is inside when no two edges put it on opposite sides. Points on an edge count as
        // inside, and either corner winding works.
        return !(neg && pos);
    }
}

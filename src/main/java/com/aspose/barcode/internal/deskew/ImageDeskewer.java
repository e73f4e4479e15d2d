/*
 * Tries each whole-degree angle from -MAX_ANGLE to MAX_ANGLE, scores it with projectionScore, and
 * rotates the image back by the winning angle with rotate. projectionScore bins dark pixels by
 * their rotated row and measures how abruptly neighbouring bins change. rotate resamples into a
 * white canvas of the same size.
 */
package com.aspose.barcode.internal.deskew;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

/**
 * Straightens a binary image: the skew is the angle whose row projection of black pixels is the
 * most peaked, and the image is rotated back by it.
 */
public class ImageDeskewer
{
    /**
     * Gives 31 trial angles, -15 to 15 inclusive.
     */
    private static final int MAX_ANGLE = 15;

    /**
     * Returns the rotated copy, or the source itself when no skew is found; skew[0] receives the
     * measured angle in degrees.
     */
    public static ByteBitmap2 deskew(ByteBitmap2 src, int[] skew, Cancelable cancel)
    {
        int best = 0;
        double bestScore = -1;
        for (int angle = -MAX_ANGLE; angle <= MAX_ANGLE; ++angle)
        {
            cancel.isCancelled(true);
            double score = projectionScore(src, Math.toRadians(angle));
            // The strict comparison keeps the earliest angle on ties. bestScore starts at -1, so
            // the first angle always sets best.
            if (score > bestScore)
            {
                bestScore = score;
                best = angle;
            }
        }
        skew[0] = best;
        // At zero the caller gets the same object, not a copy; otherwise the image is turned by
        // -best.
        return best == 0 ? src : rotate(src, Math.toRadians(-best));
    }

    private static double projectionScore(ByteBitmap2 src, double angle)
    {
        double sin = Math.sin(angle), cos = Math.cos(angle);
        // Shifts projected rows so that negative indices land at zero or above. For example, width
        // 100 at 15 degrees gives ceil(25.88) = 26.
        int offset = (int) Math.ceil(Math.abs(src.width * sin));
        long[] rows = new long[src.height + 2 * offset + 1];
        for (int y = 0; y < src.height; ++y)
        {
            for (int x = 0; x < src.width; ++x)
            {
                // A pixel counts as dark when its unsigned byte value is below 128.
                if ((src.data[y * src.width + x] & 255) < 128)
                {
                    ++rows[(int) Math.round(y * cos - x * sin) + offset];
                }
            }
        }
        double sum = 0;
        // The sum of squared jumps between neighbouring bins grows when lines of ink fall into few
        // rows, that is, when the angle matches the skew.
        for (int i = 1; i < rows.length; ++i)
        {
            double d = rows[i] - rows[i - 1];
            sum += d * d;
        }
        return sum;
    }

    private static ByteBitmap2 rotate(ByteBitmap2 src, double angle)
    {
        ByteBitmap2 dst = new ByteBitmap2(src.width, src.height, ByteBitmap2.WHITE);
        double sin = Math.sin(angle), cos = Math.cos(angle);
        double cx = src.width / 2.0, cy = src.height / 2.0;
        for (int y = 0; y < src.height; ++y)
        {
            for (int x = 0; x < src.width; ++x)
            {
                // Uses inverse mapping: each destination pixel fetches its nearest source pixel,
                // so the output has no holes. Pixels that map outside the source stay white.
                int sx = (int) Math.round(cos * (x - cx) + sin * (y - cy) + cx);
                int sy = (int) Math.round(-sin * (x - cx) + cos * (y - cy) + cy);
                if (sx >= 0 && sy >= 0 && sx < src.width && sy < src.height)
                {
                    dst.data[y * dst.width + x] = src.data[sy * src.width + sx];
                }
            }
        }
        return dst;
    }
}

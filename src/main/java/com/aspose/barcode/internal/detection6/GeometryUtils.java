/*
 * Helpers that decide whether a quadrangle lies close enough to its bounding box to be cropped
 * instead of resampled, rescale a scan result so its derived module size reaches a minimum, and
 * cut low-content rows from the top and bottom of a region image. trimMarginsWith binarizes only
 * the rows it needs, takes a per-row projection, and removes leading and trailing runs of rows
 * that fail either darkness threshold.
 */
package com.aspose.barcode.internal.detection6;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.ImageScaler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Geometric transform and quality checks for candidate regions.
 */
public class GeometryUtils {

    /**
     * Pairs each quad corner with the matching rectangle corner, whose right and bottom
     * coordinates are left+width−1 and top+height−1, and returns the largest distance, never below
     * 0.
     */
    public static double maxCornerDistance(Quadrangle quad, Bounds rect2d) {
        return MathUtil.max(MathUtil.max(MathUtil.max(MathUtil.max(0.0,
                  com.aspose.barcode.internal.binarization.GeometryUtils.distance(quad.topLeft, new IntPoint(rect2d.getLeft(), rect2d.getTop())) ),
                  com.aspose.barcode.internal.binarization.GeometryUtils.distance(quad.bottomLeft, new IntPoint(rect2d.getLeft(), rect2d.getTop() + rect2d.getHeight() - 1)) ),
                  com.aspose.barcode.internal.binarization.GeometryUtils.distance(quad.topRight, new IntPoint(rect2d.getLeft() + rect2d.getWidth() - 1, rect2d.getTop())) ),
                  com.aspose.barcode.internal.binarization.GeometryUtils.distance(quad.bottomRight, new IntPoint(rect2d.getLeft() + rect2d.getWidth() - 1, rect2d.getTop() + rect2d.getHeight() - 1)) );
    }

    /**
     * Measured against the quad's own bounds, this passes only when every corner lies near a
     * bounding-box corner, e.g. within 2 pixels for a limit of 2.0.
     */
    public static boolean isWithinDistance(Quadrangle quad, double maxDistance) {
        final Bounds rect2d = quad.bounds();
        final double maxDist = maxCornerDistance(quad, rect2d);
        return maxDist <= maxDistance;
    }

    public static ByteBitmap2 transformImage(ByteBitmap2 bitmap, Quadrangle quad) {
        return BitmapOps.crop(bitmap, BitmapOps.clampRect(bitmap, quad.bounds()));
    }

    public static ScanResult scaleResult(ScanResult result, boolean bicubic) {
        return scaleResult(result, bicubic, 2.0);
    }

    public static ScanResult scaleResult(ScanResult result, boolean bicubic, double resizeLimit) {
        // The stored size is divided by 17 before comparing with resizeLimit; moduleSize 25.5
        // gives 1.5, and a limit of 2.0 gives scale ceil(1.33) = 2. No resize happens once the
        // derived size reaches the limit.
        final double currentModuleSize = result.moduleSize / 17.0;
        if (resizeLimit <= currentModuleSize)
            return result;
        int scale = (int)MathUtil.ceiling(resizeLimit / currentModuleSize);
        return resizeResult(result, bicubic, scale, scale);
    }

    public static ScanResult resizeResult(ScanResult result, boolean bicubic, double scaleX, double scaleY) {
        ScanResult scaledResult = new ScanResult();

        scaledResult.outerQuad = new Quadrangle(result.outerQuad);
        scaledResult.innerQuad = new Quadrangle(result.innerQuad);
        // Only scaleX scales moduleSize; new dimensions round half up, e.g. width 101 at scale 2
        // gives 202.
        scaledResult.moduleSize = (float)(result.moduleSize * scaleX);
        Dimension2 dims = new Dimension2((int)(result.image.width * scaleX + 0.5), (int)(result.image.height * scaleY + 0.5));
        if (bicubic)
            scaledResult.image = ImageScaler.resizeBicubic(result.image, dims);
        else
            scaledResult.image = ImageScaler.resizeLinear(result.image, dims);

        return scaledResult;
    }

    public static ByteBitmap2 trimMargins(ByteBitmap2 image, float moduleSize) {
        return trimMarginsWith(image, moduleSize, 4, (float)0.1);
    }

    public static ByteBitmap2 trimMarginsWith(ByteBitmap2 image, float moduleSize, int minTrimmable, float minTrimmableRatio){
        ByteBitmap2 copy;
        // Above 100 rows only the top 15 and bottom 15 rows go into a 30-row bitmap, so indices
        // below 15 map to the image top and the rest count back from the image bottom.
        if (image.height <= 100) {
            // small image - use as is
            copy = image;
        } else {
            // large image - copy only margins
            copy = new ByteBitmap2(image.width, 30);
            // copy top margin
            System.arraycopy(image.data, 0, copy.data, 0, copy.width * 15);
            // copy bottom margin
            System.arraycopy(image.data, image.data.length - copy.width * 15, copy.data, copy.width * 15, copy.width * 15);
        }

        float windowSize = 0.05f;
        float lineThickness = moduleSize / 2;
        // The Sauvola parameter is a quarter of moduleSize, at least 3: moduleSize 16 gives 4,
        // moduleSize 8 gives 3.
        int sauv_X = MathUtil.max(BitUtil.toInt(Float.valueOf(0.5f * lineThickness), 13), 3);

        ByteBitmap2 binarized = Binarizer.binarizeSauvola(copy, windowSize, sauv_X);

        int[] vertProj = Binarizer3.projection(binarized);
        float sum = binarized.width * 255;
        int[] trimmable = new int[vertProj.length];
        for (int x = 0; x < vertProj.length; x++) {
            // Each projection entry is compared with a full row of 255s; val/255 rounded estimates
            // how many pixels fall short of white, and a row is marked 0 if that count is under
            // minTrimmable or its share of the row is under minTrimmableRatio.
            float val = MathUtil.abs(sum - vertProj[x]);
            int valInt = BitUtil.toInt(val / 255 + 0.5f, 13);
            float ratio = val / sum;
            trimmable[x] = 1;
            if (valInt < minTrimmable || ratio < minTrimmableRatio /*0.1 */) {
                trimmable[x] = 0;
            }
        }
        // left ends as the number of leading rows marked 0 and right as the index where the
        // trailing run of 0 rows begins; copy.height − right is that run's length.
        int left = -1;
        for (int x = 0; x < trimmable.length; x++) {
            if (trimmable[x] != 0)
                break;
            left = x;
        }
        left += 1;

        int right = trimmable.length;
        for (int x = trimmable.length-1; x >= 0; x--) {
            if (trimmable[x] != 0)
                break;
            right = x;
        }
        int right_margin = copy.height-right;
        // Example: a 200-row image with 3 leading and 2 trailing marked rows gives left 3, right
        // 28, right_margin 2 and newHeight 195.
        int newHeight =  image.height - right_margin - left;

        // If every row is marked 0, left exceeds right and the image comes back untrimmed.
        if (newHeight != image.height && left < right) {
            ByteBitmap2 newBitmap = new ByteBitmap2(image.width, newHeight);
            // copy the rows between the trimmed margins
            System.arraycopy(image.data, left*newBitmap.width, newBitmap.data, 0, newHeight*newBitmap.width);

            return newBitmap;
        }

        return image;
    }

}

/*
 * Turns a grid of sample points laid over a barcode region into a small bitmap with one cell per
 * grid point. Each filter reads the source image at the grid points, binarizes the sampled bitmap
 * and returns it inverted through MatrixUtils.invert. The two factories build that grid from a
 * DetectionState's corner grid and a ScaleParams target size.
 */
package com.aspose.barcode.internal.blocksampling;

import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.datamatrix.MatrixUtils;
import com.aspose.barcode.internal.datamatrix2.DetectionState;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;

public class FilterOps {
    public static ByteBitmap2 applyFilter(VectorGrid cornersGrid, ByteBitmap2 binarizedImage, Cancelable cancelable)
    {
        // Grid points outside the image get the fill value (byte)-1, which reads as 255 unsigned.
        ByteBitmap2 sampled = ImageWarper.sampleNearest(binarizedImage, cornersGrid, (byte)-1);
        ByteBitmap2 result = Binarizer.binarizeSauvolaDefaultWith(sampled, cancelable);
        return MatrixUtils.invert(result);
    }

    /**
     * Averages a square window around each grid point instead of reading a single pixel. Radius 1
     * averages 3 by 3 = 9 pixels; radius 0 reads only the pixel at the rounded grid point.
     */
    public static ByteBitmap2 applyBoxBlur(VectorGrid cornersGrid, ByteBitmap2 binarizedImage, int radius, Cancelable cancelable)
    {
        ByteBitmap2 blurred = new ByteBitmap2(cornersGrid.width, cornersGrid.height);
        for (int i = 0; i < blurred.width; ++i)
        {
            for (int j = 0; j < blurred.height; ++j)
            {
                // average of the (2 * radius + 1)^2 neighbourhood around the grid point
                double result = 0;
                IntPoint p = GeometryUtils.toIntPoint(cornersGrid.getElement(i, j));
                for (int dx = -radius; dx <= radius; ++dx)
                {
                    for (int dy = -radius; dy <= radius; ++dy)
                    {
                        // & 0xff reads the byte as 0..255. Off-image pixels count as 255, so
                        // windows near the border are pulled toward 255.
                        result += binarizedImage.getSafe(p.getX() + dx, p.getY() + dy, (byte)-1) & 0xff;
                    }
                }
                // Example: radius 1 and a sum of 1530 gives 1530 / 9 = 170, stored as the byte
                // whose unsigned value is 170.
                blurred.setCell(i, j, (byte) MathUtil.round(result / ((2 * radius + 1) * (2 * radius + 1))));
            }
        }
        ByteBitmap2 result = Binarizer.binarizeSauvolaDefaultWith(blurred, cancelable);
        return MatrixUtils.invert(result);
    }

    /**
     * Fixes the last three warp arguments at 5, 0, 0. Both factories pass the target height before
     * the width.
     */
    public static VectorGrid createDefaultSampler(DetectionState corners, ScaleParams scale)
    {
        VectorGrid grid = ImageWarper.warpToQuad(corners.getGrid(), scale.height, scale.width, 5, 0, 0);
        return grid;
    }

    public static VectorGrid createSampler(DetectionState corners, ScaleParams scale, double sX, double sY, double a)
    {
        VectorGrid grid = ImageWarper.warpToQuad(corners.getGrid(), scale.height, scale.width, sX, sY, a);
        return grid;
    }

    public static ByteBitmap2 applyFilterWithLevel(DetectionState corners, VectorGrid cornersGrid,
                                                      ByteBitmap2 binarizedImage, byte level)
    {
        // Thresholds at the caller's fixed level rather than going through
        // binarizeSauvolaDefaultWith.
        ByteBitmap2 sampled = ImageWarper.sampleBilinear(binarizedImage, cornersGrid, (byte)-1);
        ByteBitmap2 result = Binarizer.applyGlobalThreshold(sampled, level);
        return MatrixUtils.invert(result);
    }

    public static ByteBitmap2 applyInverseFilter(VectorGrid cornersGrid, ByteBitmap2 binarizedImage, Cancelable cancelable)
    {
        ByteBitmap2 sampled = ImageWarper.sampleBilinear(binarizedImage, cornersGrid, (byte)-1);
        ByteBitmap2 result = Binarizer.binarizeSauvolaDefaultWith(sampled, cancelable);
        return MatrixUtils.invert(result);
    }
}

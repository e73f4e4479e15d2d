/*
 * Computes Sobel-style gradients of an 8-bit bitmap, either as magnitude or as an orientation
 * folded into 0-179 degrees. thin runs computeGradient twice: first for orientation, then for the
 * magnitude of that orientation map. applyMask then copies original pixels around cells with few
 * transitions into an otherwise 255-filled result.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.tuples.Pair;

public class GradientField {

    public static ByteBitmap2 computeGradient(ByteBitmap2 image, boolean isDirection) {

        int h = image.height;
        int w = image.width;
        ByteBitmap2 gradient = new ByteBitmap2(w, h, (byte) 255);
        byte[] d = gradient.data;
        int gy, gx;

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {

                d[y * w + x] = (byte) 255;
                // Border pixels lack a full 3x3 neighbourhood and are left at 255.
                if (x <= 0 || x >= image.width - 1 || y <= 0 || y >= image.height - 1) continue;

                gx = gradientX(image, x, y);
                gy = gradientY(image, x, y);

                if (!isDirection) {
                    // The byte cast keeps only the low 8 bits, so magnitudes above 255 wrap
                    // around.
                    d[y * w + x] = (byte) MathUtil.sqrt((gx * gx) + (gy * gy));
                } else {
                    // Flat pixels keep 255, which lies outside the 0-179 angle range and so marks
                    // no direction.
                    if (gy != 0 || gx != 0) {

                        // When gy is 0 the division gives an infinity and atan gives plus or minus
                        // 90, which the fold maps to 90. Example: gx = -10 and gy = 10 give -45,
                        // stored as 135.
                        double arctan = MathUtil.round(Math.atan(((double) gx / (double) gy)) * 180.0 / Math.PI);
                        // fold the angle into the range [0, 180)
                        if (arctan < 0.0) {
                            arctan += 180.0;
                        }

                        if (arctan >= 180.0) {
                            arctan = 0.0;
                        }

                        d[y * w + x] = (byte) (int) arctan;
                    }
                }
            }
        }
        return gradient;
    }


    /**
     * Uses the same kernels but returns the orientation map with a float magnitude, so no byte
     * wrap occurs; border pixels hold 255 in both, and gy = 0 is handled explicitly as 90 degrees.
     */
    public static Pair<ByteBitmap2, FloatBitmap> computeGradientPair(ByteBitmap2 image) {

        int h = image.height;
        int w = image.width;
        ByteBitmap2 gradient = new ByteBitmap2(w, h, (byte) 255);
        FloatBitmap weight = new FloatBitmap(w, h, 255f);
        byte[] dir = gradient.data;
        float[] values = weight.data;
        int gy, gx;

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {

                if (x <= 0 || x >= image.width - 1 || y <= 0 || y >= image.height - 1) continue;

                gx = gradientX(image, x, y);
                gy = gradientY(image, x, y);

                values[y * w + x] = (float) MathUtil.sqrt((gx * gx) + (gy * gy));

                if (gy != 0 || gx != 0) {

                    double arctan = gy == 0 ? (gx == 0 ? 0.0 : 90) : MathUtil.round(MathUtil.atan(((double) gx / (double) gy)) * 180.0 / Math.PI);
                    // fold the angle into the range [0, 180)
                    if (arctan < 0.0) {
                        arctan += 180.0;
                    }

                    if (arctan >= 180.0) {
                        arctan = 0.0;
                    }

                    dir[y * w + x] = (byte) (int) arctan;
                }

            }
        }
        return new Pair<ByteBitmap2, FloatBitmap>(gradient, weight);

    }

    public static ByteBitmap2 thin(ByteBitmap2 image) {
        // The second pass is high where the orientation changes between neighbours.
        ByteBitmap2 gradient = computeGradient(image, true);
        gradient = computeGradient(gradient, false);

        return applyMask(image, gradient);
    }

    private static ByteBitmap2 applyMask(ByteBitmap2 image, ByteBitmap2 gradient) {
        ByteBitmap2 mask = new ByteBitmap2(gradient);
        // Mask cells become 255 where at least 4 of the 8 neighbours differ from the centre, else
        // 0.
        for (int i = 0; i < gradient.width; i++) {
            for (int j = 0; j < gradient.height; j++) {
                mask.setCell(i, j, (byte) 0);
                if (hasManyTransitions(gradient, i, j)) {

                    mask.setCell(i, j, (byte) 255);
                }
            }
        }
        // Only mask-0 cells and the blocks around them are copied from the original image;
        // everything else stays 255.
        ByteBitmap2 result = new ByteBitmap2(mask.width, mask.height, (byte) 255);
        for (int i = 0; i < gradient.width; i++) {
            for (int j = 0; j < gradient.height; j++) {
                if (mask.getCell(i, j) == 0) {

                    copyNeighborhood(image, result, i, j);
                }
            }
        }
        return result;

    }


    private static boolean hasManyTransitions(ByteBitmap2 bmp, int i, int j) {
        if (bmp == null) throw new BarCodeRecognitionException("Null bitmap excpetion");
        // Border cells report false, so they always get mask 0 and are copied.
        if (i <= 0 || i >= bmp.width - 1) return false;
        if (j <= 0 || j >= bmp.height - 1) return false;

        byte p = bmp.getCell(i, j);
        byte neighs = 0;

        byte left = bmp.getCell(i - 1, j), upperLeft = bmp.getCell(i - 1, j - 1), lowerLeft = bmp.getCell(i - 1, j + 1);

        byte right = bmp.getCell(i + 1, j), upperRight = bmp.getCell(i + 1, j - 1), lowerRight = bmp.getCell(i + 1, j + 1);

        byte upper = bmp.getCell(i, j - 1), lower = bmp.getCell(i, j + 1);

        if ((left & 0xFF) != (p & 0xFF)) neighs++;
        if ((upperLeft & 0xFF) != (p & 0xFF)) neighs++;
        if ((lowerLeft & 0xFF) != (p & 0xFF)) neighs++;
        if ((right & 0xFF) != (p & 0xFF)) neighs++;
        if ((upperRight & 0xFF) != (p & 0xFF)) neighs++;
        if ((lowerRight & 0xFF) != (p & 0xFF)) neighs++;
        if ((upper & 0xFF) != (p & 0xFF)) neighs++;
        if ((lower & 0xFF) != (p & 0xFF)) neighs++;
        return neighs >= 4;
    }


    private static void copyNeighborhood(ByteBitmap2 source, ByteBitmap2 destination, int i, int j) {
        destination.setCell(i, j, source.getCell(i, j));
        int M = 3;

        // Cells within 3 of an edge copy only themselves, which keeps the block inside the bitmap.
        if (i <= M || i >= source.width - M) return;
        if (j <= M || j >= source.height - M) return;

        // Copies the 6x6 block at offsets -3 through 2 on each axis.
        for (int dx = -M; dx < M; dx++) {
            for (int dy = -M; dy < M; dy++) {
                destination.setCell(i + dx, j + dy, source.getCell(i + dx, j + dy));
            }
        }

    }


    /**
     * Weighted 1-2-1 sum of the row below minus the row above.
     */
    private static int gradientX(ByteBitmap2 image, int x, int y) {
        return 0 + -1 * (image.getCell(x - 1, y - 1) & 0xFF) + -2 * (image.getCell(x + 0, y - 1) & 0xFF) + -1 * (image.getCell(x + 1, y - 1) & 0xFF) +
                1 * (image.getCell(x - 1, y + 1) & 0xFF) + 2 * (image.getCell(x + 0, y + 1) & 0xFF) + 1 * (image.getCell(x + 1, y + 1) & 0xFF);
    }

    /**
     * Weighted 1-2-1 sum of the right column minus the left column.
     */
    private static int gradientY(ByteBitmap2 image, int x, int y) {
        return 0 + -1 * (image.getCell(x - 1, y - 1) & 0xFF) + -2 * (image.getCell(x - 1, y + 0) & 0xFF) + -1 * (image.getCell(x - 1, y + 1) & 0xFF) +
                1 * (image.getCell(x + 1, y - 1) & 0xFF) + 2 * (image.getCell(x + 1, y + 0) & 0xFF) + 1 * (image.getCell(x + 1, y + 1) & 0xFF);
    }

}

/*
 * Resizes ARGB pixel arrays stored row by row (index x + y * width) and also drives tile rendering
 * through a resample filter. resizePixels picks a strategy by an integer type. Type 0 returns a
 * fresh array of the new size without reading any pixels. Types 1 to 5 copy the overlapping
 * region, anchored at a corner or the center, without scaling. Type 6 averages a 7 by 7
 * neighbourhood using Lanczos weights of radius 3, and type 7 takes the nearest source pixel.
 * renderTile instead streams the transform's pixels through ResampleFilter into an accumulator,
 * which it disposes when done.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.rendercallbacks.RowProcessor;
import com.aspose.barcode.internal.rendercallbacks.ScanlineSink;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrayutil.IntArrays;

class ImageResampler {

    /**
     * The accumulator for the output size is created first. For type 0 nothing is read, and the
     * accumulator is finished without receiving any rows. Any other type wraps the accumulator in
     * a ResamplerSink, builds a filter from the transform's source size to width by height, and
     * reads every pixel of the transform's bounds into it. The finally block disposes the
     * accumulator even when reading or finishing throws.
     */
    public static void renderTile(ImageTransformBase transform, int width, int height, int type) {

        ScanlineSink target = transform.CreateAccumulator(width, height);
        try {
            if (type != 0) {
                ResamplerSink resamplerSink = new ResamplerSink(target);
                ResampleFilter filter = ResampleFilter.create(type, transform.getWidth(), transform.getHeight(), width, height, resamplerSink);
                transform.readPixels(transform.getBounds(), filter);
            }
            target.finish();
        } finally {
            if (target != null)
                target.dispose();
        }
    }

    /**
     * Adapts the filter's row callback to the accumulator, reordering the arguments so the pixel
     * data comes first, and forwards copy() results of the rectangle and both points.
     */
    private static class ResamplerSink implements RowProcessor {

        private final ScanlineSink target;

        public ResamplerSink(ScanlineSink target) {
            this.target = target;
        }

        @Override
        public void process(Rectangle2 rect, int[] data, Point2 palette, Point2 colorCount) {
            target.process(data, rect.copy(), palette.copy(), colorCount.copy());
        }
    }

    /**
     * Any type outside 0 to 7 throws ArgumentOutOfRangeException; type 0 never reads the pixels
     * argument.
     */
    public static int[] resizePixels(int[] pixels, int width, int height, int newWidth, int newHeight, int type) {
        int[] resultPixels;
        switch (type) {
            case 0:
                resultPixels = IntArrays.newIntArray(newWidth * newHeight);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                resultPixels = placePixels(pixels, width, height, newWidth, newHeight, type);
                break;
            case 6:
                resultPixels = resizeBicubic(pixels, width, height, newWidth, newHeight);
                break;
            case 7:
                resultPixels = resizeNearest(pixels, width, height, newWidth, newHeight);
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }
        return resultPixels;
    }

    /**
     * Copies the region common to both sizes without scaling. copyWidth and copyHeight take the
     * smaller value of each dimension, and the start offsets place that region against the chosen
     * anchor in both the source and the destination. Example: center with a 10x10 source and a 4x6
     * target copies 4x6 from srcStart (3,2) to destStart (0,0). When the target is larger, output
     * pixels outside the copied region are never written.
     */
    private static int[] placePixels(int[] pixels, int width, int height, int newWidth, int newHeight, int resizeType) {
        int srcStartX, srcStartY, destStartX, destStartY;
        int copyWidth = MathUtil.min(width, newWidth);
        int copyHeight = MathUtil.min(height, newHeight);

        switch (resizeType) {
            case 1: //top-left
                srcStartX = 0;
                srcStartY = 0;
                destStartX = 0;
                destStartY = 0;
                break;
            case 2: //top-right
                srcStartX = width - copyWidth;
                srcStartY = 0;
                destStartX = newWidth - copyWidth;
                destStartY = 0;
                break;
            case 3: //bottom-right
                srcStartX = width - copyWidth;
                srcStartY = height - copyHeight;
                destStartX = newWidth - copyWidth;
                destStartY = newHeight - copyHeight;
                break;
            case 4: //bottom-left
                srcStartX = 0;
                srcStartY = height - copyHeight;
                destStartX = 0;
                destStartY = newHeight - copyHeight;
                break;
            case 5: //center
                // Integer division rounds odd margins down. So a 5-wide source centered into a
                // 2-wide target starts at column 1, leaving one column before it and two after.
                srcStartX = (width - copyWidth) / 2;
                srcStartY = (height - copyHeight) / 2;
                destStartX = (newWidth - copyWidth) / 2;
                destStartY = (newHeight - copyHeight) / 2;
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        int[] outputPixels = IntArrays.newIntArray(newWidth * newHeight);

        for (int y = 0; y < copyHeight; y++) {
            for (int x = 0; x < copyWidth; x++) {
                // Each index uses its own array's row width, because source and destination rows
                // differ in length.
                int toIdx = x + destStartX + (y + destStartY) * newWidth;
                int fromIdx = x + srcStartX + (y + srcStartY) * width;
                outputPixels[toIdx] = pixels[fromIdx];
            }
        }

        return outputPixels;
    }

    /**
     * Each output pixel maps its center back to the source at (xNew + 0.5) * width / newWidth, and
     * likewise for y. It then sums the 7 by 7 block of source pixels around the truncated
     * position. Each pixel is weighted by the product of the Lanczos weights of its horizontal and
     * vertical distances from that point. Channels accumulate separately and are divided by the
     * total weight at the end.
     */
    private static int[] resizeBicubic(int[] pixels, int width, int height, int newWidth, int newHeight) {

        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        // Rejects an array whose length does not match width * height before any index is computed
        // from it.
        if (pixels.length != width * height) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels length should be equal to the width*height");
        }

        double wStep = (double) newWidth / width;
        double hStep = (double) newHeight / height;
        double origX, origY;

        double inv_wStep = 1.0 / wStep;
        double inv_hStep = 1.0 / hStep;

        int origXInt, origYInt;

        final int NUM_LANCZOS_LOBES = 3;
        double[][] red = new double[newHeight][newWidth];
        double[][] green = new double[newHeight][newWidth];
        double[][] blue = new double[newHeight][newWidth];
        double[][] alpha = new double[newHeight][newWidth];

        double[][] totalWeight = new double[newHeight][newWidth];

        for (int xNew = 0; xNew < newWidth; xNew++) {
            for (int yNew = 0; yNew < newHeight; yNew++) {
                // Example: shrinking width 10 to 5 gives inv_wStep 2, so xNew 1 maps to origX 3.0
                // and columns 0 to 6 are sampled. The center column 3 then lies at distance 3.5 -
                // 3.0 = 0.5.
                origX = inv_wStep * (xNew + 0.5);
                origY = inv_hStep * (yNew + 0.5);
                origXInt = (int) origX;
                origYInt = (int) origY;

                for (int subX = -NUM_LANCZOS_LOBES; subX <= NUM_LANCZOS_LOBES; subX++) {
                    for (int subY = -NUM_LANCZOS_LOBES; subY <= NUM_LANCZOS_LOBES; subY++) {
                        origXInt = (int) origX + subX;
                        origYInt = (int) origY + subY;

                        // Neighbours outside the image are skipped rather than clamped, so near
                        // the edges fewer samples contribute. The later division by totalWeight
                        // rescales the ones that remain.
                        if ((origXInt < 0) || (origXInt >= width) || (origYInt < 0) || (origYInt >= height)) {
                            continue;
                        }

                        // The +0.5 measures distance from the source pixel's center. Weights on
                        // the outer lobes can be negative, which is why channel results are
                        // clamped later.
                        double subPixel = lanczosWeight(origXInt + 0.5 - origX) * lanczosWeight(origYInt + 0.5 - origY);

                        totalWeight[yNew][xNew] += subPixel;
                        int argb = pixels[origXInt + origYInt * width];

                        // Channels are unpacked from their ARGB bit positions: alpha in bits
                        // 24-31, red 16-23, green 8-15 and blue 0-7.
                        int redValue = (argb >> 16) & 0xFF;
                        int greenValue = ((argb >> 8) & 0xFF);
                        int blueValue = (argb & 0xFF);
                        int alphaValue = ((argb >> 24) & 0xFF);

                        red[yNew][xNew] += subPixel * redValue;
                        green[yNew][xNew] += subPixel * greenValue;
                        blue[yNew][xNew] += subPixel * blueValue;
                        alpha[yNew][xNew] += subPixel * alphaValue;
                    }
                }
            }
        }

        int[] outputPixels = IntArrays.newIntArray(newHeight * newWidth);
        for (int xNew = 0; xNew < newWidth; xNew++) {
            for (int yNew = 0; yNew < newHeight; yNew++) {
                // Adding 0.5 before the int cast rounds positive averages to the nearest integer.
                // Negative-lobe overshoot can push a channel outside 0 to 255, and the checks
                // below clamp it.
                int R = (int) ((red[yNew][xNew] / totalWeight[yNew][xNew]) + 0.5);
                int G = (int) ((green[yNew][xNew] / totalWeight[yNew][xNew]) + 0.5);
                int B = (int) ((blue[yNew][xNew] / totalWeight[yNew][xNew]) + 0.5);
                int A = (int) ((alpha[yNew][xNew] / totalWeight[yNew][xNew]) + 0.5);
                if (A > 255) {
                    A = 255;
                }
                if (A < 0) {
                    A = 0;
                }

                if (R > 255) {
                    R = 255;
                }
                if (G > 255) {
                    G = 255;
                }
                if (B > 255) {
                    B = 255;
                }
                if (R < 0) {
                    R = 0;
                }
                if (G < 0) {
                    G = 0;
                }
                if (B < 0) {
                    B = 0;
                }

                // The four clamped channels are packed back into one ARGB int at the same
                // row-major position.
                outputPixels[xNew + yNew * newWidth] = ColorUtils.toInt(ColorUtils.fromArgb(A, R, G, B));
            }

        }
        return outputPixels;
    }

    /**
    Nearest neighboor method of resizing.
    */
    private static int[] resizeNearest(int[] pixels, int width, int height, int newWidth, int newHeight) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        if (pixels.length != width * height) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels length should be equal to the width*height");
        }

        double wStep = (double) newWidth / width;
        double hStep = (double) newHeight / height;

        double inv_wStep = 1.0 / wStep;
        double inv_hStep = 1.0 / hStep;

        int[] outputPixels = IntArrays.newIntArray(newWidth * newHeight);
        for (int xNew = 0; xNew < newWidth; xNew++) {
            for (int yNew = 0; yNew < newHeight; yNew++) {
                // The truncated mapped center selects the source pixel. Enlarging 2 columns to 4
                // gives inv_wStep 0.5, so xNew 0 to 3 map to 0.25, 0.75, 1.25 and 1.75, which are
                // source columns 0, 0, 1 and 1.
                double origX = inv_wStep * (xNew + 0.5);
                double origY = inv_hStep * (yNew + 0.5);

                int origXInt = (int) origX;
                int origYInt = (int) origY;

                int argb = pixels[origXInt + origYInt * width];
                outputPixels[xNew + yNew * newWidth] = argb;
            }

        }
        return outputPixels;
    }

    /**
     * Computes the radius-3 Lanczos window, 3 * sin(pi x) * sin(pi x / 3) / (pi^2 x^2). It returns
     * 1 at x = 0 to avoid dividing by zero, and 0 at distance 3 or more.
     */
    private static double lanczosWeight(double x) {
        if (x == 0) {
            return 1;
        }
        if (Math.abs(x) >= KERNEL_RADIUS) {
            return 0;
        }
        return KERNEL_RADIUS * MathUtil.sin(Math.PI * x) * MathUtil.sin(Math.PI * x / KERNEL_RADIUS) / (Math.PI * Math.PI * x * x);
    }

    private static final int KERNEL_RADIUS = 3;
    /**
     * Holds a 7 by 7 table of the products of the same weights at whole-number offsets, filled
     * once by the static block and indexed by offset + KERNEL_RADIUS.
     */
    private static final double[][] LANCZOS_KERNEL = new double[KERNEL_RADIUS * 2 + 1][KERNEL_RADIUS * 2 + 1]; // use Lanczos filter kernel of radius 3.

    static {
        for (int x = -KERNEL_RADIUS; x <= KERNEL_RADIUS; x++) {
            for (int y = -KERNEL_RADIUS; y <= KERNEL_RADIUS; y++) {
                double xWeight = 1;
                if (x != 0) {
                    xWeight = KERNEL_RADIUS * MathUtil.sin(Math.PI * x) * MathUtil.sin(Math.PI * x / KERNEL_RADIUS) / (Math.PI * Math.PI * x * x);
                }

                double yWeight = 1;
                if (y != 0) {
                    yWeight = KERNEL_RADIUS * MathUtil.sin(Math.PI * y) * MathUtil.sin(Math.PI * y / KERNEL_RADIUS) / (Math.PI * Math.PI * y * y);
                }

                LANCZOS_KERNEL[x + KERNEL_RADIUS][y + KERNEL_RADIUS] = xWeight * yWeight;
            }

        }
    }
}

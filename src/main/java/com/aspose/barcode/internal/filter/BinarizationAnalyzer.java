package com.aspose.barcode.internal.filter;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ShortBitmap;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.drawing3.Bounds;

import java.util.Arrays;

/** Sharpening helpers and histogram-based measurements for grayscale bitmaps. */
public class BinarizationAnalyzer {

    /** Subtracts the normalized detail-kernel response from the image, then
     * normalizes and re-contrasts the result. */
    public static ByteBitmap2 unsharpMask(ByteBitmap2 bmp) {
        // Create a 2-byte version of the input bitmap
        ShortBitmap bmp2 = BitmapOps.toShortBitmap(bmp);

        // Convolve with the detail kernel and normalize the result.
        ShortBitmap detail = ImageConversions.normalize(
                ConvolutionFilters.convolveShorts(bmp2, ConvolutionFilters.detailKernel, 1, (short) 255));

        // Now subtract the detail response.
        short[] bmpData = bmp2.getData();
        short[] detailData = detail.getData();
        for (int i = 0; i < bmpData.length; i++) {
            // Short subtraction wraps on overflow, but values that started as 0..255 minus a
            // normalized detail value stay in short range.
            bmpData[i] -= detailData[i];
        }

        // Normalize, convert back to 8-bit, then re-contrast.
        bmp = BitmapOps.fromShortBitmap(ImageConversions.normalize(bmp2));
        // The contrast step runs on the 8-bit result after the second normalization.
        bmp = ImageConversions.adjustContrast(bmp, (float) 0.03);

        return bmp;
    }

    /** Same as unsharpMask. */
    public static ByteBitmap2 sharpen(ByteBitmap2 bmp) {
        return unsharpMask(bmp);
    }

    /** Applies the sharpen kernel twice. */
    public static ByteBitmap2 applySharpenKernel(ByteBitmap2 image) {
        return ConvolutionFilters.convolveBytes(image,
                ConvolutionFilters.sharpenKernel, 2, (byte) 0xFF);
    }

    /**
     * Sums a histogram into bins of 2^logBase2 adjacent entries.
     *
     * @param frequencies - histogram counts
     * @param logBase2    - log to base 2 of the bin width
     * @return the binned histogram
     */
    protected static int[] binHistogram(int[] frequencies, int logBase2) {
        // The bin width is 2^logBase2. For example, logBase2 = 1 gives a width of 2.
        int div = (int) MathUtil.round(MathUtil.pow(2.0, logBase2));
        // Integer division drops the last partial bin. With 255 entries and div 2, outputSize is
        // 127, and entry 254 indexes bin 127, which would be out of bounds. A frequencies length
        // that is a multiple of div avoids this.
        int outputSize = (frequencies.length / (div));
        int[] ret = new int[outputSize];
        Arrays.fill(ret, 0);
        for (int i = 0; i < frequencies.length; i++) {
            ret[i / (div)] += frequencies[i];
        }
        return ret;
    }

    /**
     * Calculate the fraction of all counts that lies in bins holding at least
     * total * threshold * binWidth counts.
     *
     * @param frequencies histogram counts
     * @param logBase2 log to base 2 of the bin width
     * @param threshold relative threshold per bin
     * @return the fraction of counts in bins meeting the threshold
     */
    protected static float fractionAboveThreshold(int[] frequencies, int logBase2, float threshold) {

        int[] bins = binHistogram(frequencies, logBase2);
        int div = (int) MathUtil.round(MathUtil.pow(2.0, logBase2));
        int total = 0, count = 0;
        for (int i = 0; i < bins.length; i++) {
            total += bins[i];
        }

        // The threshold scales with bin width. For a total of 1000, a threshold of 0.05 and div 2,
        // a bin needs at least 100 counts.
        float thresholdValue = (total * threshold * div);
        
        for (int i = 0; i < bins.length; i++) {
            if (thresholdValue <= bins[i]) {
                count += bins[i];
            }
        }

        // An empty histogram gives 0/0, which is NaN, and every comparison against NaN is false.
        float pct = count / (float) total;
        return pct;
    }

    /**
     * Fraction of pixels that fall into dominant histogram bins.
     *
     * @param bmp the bitmap to measure
     * @return the fraction
     */
    public static float measureBlackRatio(ByteBitmap2 bmp) {
        // Bins are pairs of adjacent levels, and a bin counts as dominant at 10% of all pixels or
        // more.
        return fractionAboveThreshold(Binarizer.histogram(bmp), 1, (float) 0.05);
    }

    /**
     * Fraction of pixels that fall into dominant histogram bins, restricted
     * to the given bounds.
     *
     * @param bmp the bitmap to measure
     * @param mask the region to measure
     * @return the fraction
     */
    public static float measureBlackRatioMasked( ByteBitmap2 bmp, Bounds mask ) {
        return fractionAboveThreshold(ImageConversions.regionHistogram(bmp, mask), 1, (float) 0.05);
    }

    /**
     * True when the dominant-bin fraction of the bitmap is at most 0.45.
     *
     * @param bmp the bitmap to measure
     * @return whether the content is sparse
     */
    public static boolean hasSparseContent(ByteBitmap2 bmp) {
        // A NaN ratio from an empty bitmap yields false.
        return measureBlackRatio(bmp) <= (float) 0.45;
    }
}

package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Projection profiles of a bitmap.
 */
public class Binarizer3 {
    /** The sum of the unsigned pixel values of each row; a white row sums to width * 255. */
    public static int[] projection(ByteBitmap2 image) {
        int[] result = new int[image.height];
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                result[y] += image.data[y * image.width + x] & 0xFF;
            }
        }
        return result;
    }

    /** The sum of the unsigned pixel values of each column. */
    public static int[] columnProfile(ByteBitmap2 image) {
        int[] result = new int[image.width];
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                result[x] += image.data[y * image.width + x] & 0xFF;
            }
        }
        return result;
    }

    /** The mean of each value's window of k entries centred on it; windows are cut at the ends. */
    public static int[] smooth(int[] values, int k) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            int from = Math.max(0, i - k / 2), to = Math.min(values.length - 1, i + k / 2);
            int sum = 0;
            for (int j = from; j <= to; j++) {
                sum += values[j];
            }
            result[i] = sum / (to - from + 1);
        }
        return result;
    }
}

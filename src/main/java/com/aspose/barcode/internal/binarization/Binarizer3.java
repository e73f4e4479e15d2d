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
}

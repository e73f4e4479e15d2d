/*
 * Returns an int array from pixels plus x, y and width arguments.
 */
package com.aspose.barcode.internal.rendering3;

public interface PixelFilter {
    int[] filter(int[] pixels, int x, int y, int width);
}

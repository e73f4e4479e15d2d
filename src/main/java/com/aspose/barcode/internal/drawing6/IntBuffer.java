/*
 * A Series whose data is held as an int array.
 */
package com.aspose.barcode.internal.drawing6;

public final class IntBuffer extends Series {
    private int[] pixels;

    public final int[] getPixels() {
        return pixels;
    }

    public final void setPixels(int[] value) {
        pixels = value;
    }
}

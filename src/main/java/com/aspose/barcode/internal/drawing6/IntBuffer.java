package com.aspose.barcode.internal.drawing6;

/**
 * Series layer holding int pixel data, stored without copying.
 */
public final class IntBuffer extends Series {
    private int[] a;

    public final int[] getPixels() {
        return a;
    }

    public final void setPixels(int[] value) {
        a = value;
    }
}

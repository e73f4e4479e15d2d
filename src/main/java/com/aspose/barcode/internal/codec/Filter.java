/*
 * Declares a filter over byte pixel arrays with a stride, a write step taking scanline and
 * component indexes, a reset and a state query.
 */
package com.aspose.barcode.internal.codec;

public interface Filter {
    byte[] filter(byte[] pixels, int[] stride);

    void write(byte[] pixels, int stride, int scanline, int comp);

    void reset();

    int[] getState();
}

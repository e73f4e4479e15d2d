/*
 * Declares a row source for scan line processing: depth and pixel queries, row decoding and
 * offsets into caller arrays, an inversion flag, and threshold and range setters.
 */
package com.aspose.barcode.internal.sampling;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;

/**
 * Row source for scan line processing.
 */
public interface RowSource {

    int getDepth();

    Point2 getPixels();

    void decodeRow(byte[] scanRow, int lineBuf, int[] run, int[] bitCount);

    void applyOffsets(int[] offsets, int[] run);

    boolean isInverted();

    void setThreshold(int threshold);

    void setRange(int start, int length);
}

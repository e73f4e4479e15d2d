/*
 * Declares a positioned pixel source that can be offset or limited to a start-end range, copies
 * data into byte buffers with readInto and out with writeFrom, and reports end of data.
 */
package com.aspose.barcode.internal.codec;

import com.aspose.barcode.internal.drawing3.IntPoint;

public interface PixelSource {
    int getPosition();

    IntPoint getBuffer();

    boolean isEndOfData();

    void setOffset(int offset);

    void setRange(int start, int end);

    void readInto(byte[] buffer, int offset, Object sourceData, int srcOffset, int[] input);

    void writeFrom(Object buffer, int offset, int[] output);
}

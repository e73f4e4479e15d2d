package com.aspose.barcode.internal.sampling;

/**
 * Processor of sampled pixel lines.
 */
public interface BufferProcessor {

    byte[] unpack(byte[] scanLine, int[] segments);

    void skip(byte[] scanLine, int scanRow, int index, int step);

    /**
     * Clears current state
     */
    void reset();

    int[] getChannelBits();
}

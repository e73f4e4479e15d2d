package com.aspose.barcode.internal.sampling;

/**
 * Processor of sampled pixel lines.
 */
public interface BufferProcessor {

    byte[] process(byte[] scanLine, int[] segments);

    void processRow(byte[] scanLine, int scanRow, int index, int step);

    /**
     * Clears current state
     */
    void reset();

    int[] getOutput();
}

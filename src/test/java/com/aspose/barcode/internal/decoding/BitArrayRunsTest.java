/*
 * Checks that BitArray.toRuns lists the lengths of alternating runs, starting with the clear bits
 * at index 0, and returns an empty list for a zero-length array.
 */
package com.aspose.barcode.internal.decoding;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class BitArrayRunsTest {
    @Test
    public void runsAlternateFromTheFirstBit() {
        BitArray bits = new BitArray(7);
        bits.setBit(2, true);
        bits.setBit(3, true);
        bits.setBit(6, true);
        // Bits 0011001 give runs of 2 clear, 2 set, 2 clear and 1 set.
        assertEquals(Arrays.asList(2, 2, 2, 1), bits.toRuns());
        assertEquals(0, new BitArray(0).toRuns().size());
    }
}

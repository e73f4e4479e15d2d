/*
 * Checks that a SymbolSize built with these arguments gives a first region holding only 4 and a
 * second region holding only 51.
 */
package com.aspose.barcode.internal.datamatrix.layout;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SymbolSizeTest {
    @Test
    public void regionStartingAndEndingAtOneIndexHoldsOnlyThatIndex() {
        SymbolSize size = new SymbolSize(1, 1, 5, 5, 52, 52);
        assertArrayEquals(new int[] {4}, size.getFirstRegionIndices());
        assertArrayEquals(new int[] {51}, size.getSecondRegionIndices());
    }
}

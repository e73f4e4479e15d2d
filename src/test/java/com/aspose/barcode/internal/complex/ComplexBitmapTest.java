/*
 * Checks that toRealFloats on a 2x1 bitmap built from the values 3 and 7 returns those same values
 * as its data.
 */
package com.aspose.barcode.internal.complex;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ComplexBitmapTest {
    @Test
    public void realFloatsAreTheRealParts() {
        ComplexBitmap bitmap = new ComplexBitmap(2, 1, new float[]{3f, 7f});
        assertArrayEquals(new float[]{3f, 7f}, bitmap.toRealFloats().data, 0f);
    }
}

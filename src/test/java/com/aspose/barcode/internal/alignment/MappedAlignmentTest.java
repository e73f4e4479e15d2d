/*
 * Checks that an alignment driven by a mapping matrix gives the same normal-offset box as the
 * plain offset when the matrix has no shear. It also checks that a horizontal shear moves the
 * box's x by its y part.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.geometry.NormalMapping;
import com.aspose.barcode.internal.margins.Box;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MappedAlignmentTest
{
    @Test
    public void identityPenMatchesPlainOffsetAndShearSkewsIt()
    {
        Box plain = new NormalOffset(2).normalAt(3, 4);
        Box mapped = new MappedAlignment(NormalMapping.fromMatrix(2, 1, 0, 0, 1)).normalAt(3, 4);
        // The unit direction of (3, 4) is (0.6, 0.8). Its normal (0.8, -0.6) times offset 2 gives
        // minX 1.6 and minY -1.2.
        assertEquals(1.6f, plain.minX, 1e-6f);
        assertEquals(-1.2f, plain.minY, 1e-6f);
        assertEquals(plain.minX, mapped.minX, 1e-6f);
        assertEquals(plain.minY, mapped.minY, 1e-6f);
        // The box is symmetric about the point, so maxX mirrors minX.
        assertEquals(-mapped.minX, mapped.maxX, 1e-6f);
        // a horizontal shear of 1 adds the y part of the offset to x: (1.6 - 1.2, -1.2)
        Box sheared = new MappedAlignment(NormalMapping.fromMatrix(2, 1, 1, 0, 1)).normalAt(3, 4);
        assertEquals(0.4f, sheared.minX, 1e-6f);
        assertEquals(-1.2f, sheared.minY, 1e-6f);
    }
}

/*
 * Checks that CandidateFinder.orderQuadCorners still returns a quadrangle holding each of the four
 * input corners when run on an all-white 100x100 bitmap with 10 as its last argument.
 */
package com.aspose.barcode.internal.quaddetect;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.drawing3.IntPoint;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CandidateFinderTest
{
    @Test
    public void orderQuadCornersKeepsAllCornersWhenEveryEdgeIsWhite()
    {
        // Every sampled line is nearly white, so no edge has a kept line.
        ByteBitmap2 white = new ByteBitmap2(100, 100, (byte) 255);
        Quadrangle quad = new Quadrangle(new IntPoint(20, 20), new IntPoint(80, 20), new IntPoint(80, 80), new IntPoint(20, 80));
        Quadrangle ret = CandidateFinder.orderQuadCorners(white, quad, 10);
        // Order is not checked, only that each input corner appears somewhere in the result.
        for (int i = 0; i < 4; i++)
        {
            assertTrue(ret.asList().contains(quad.getPoint(i)));
        }
    }
}

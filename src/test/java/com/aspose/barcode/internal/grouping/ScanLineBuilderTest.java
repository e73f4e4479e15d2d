/*
 * Builds parallel scan lines at a given angle across a 100 x 50 region covering the whole bitmap
 * and checks that every line's start and end points lie inside it.
 */
package com.aspose.barcode.internal.grouping;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import java.util.List;
import org.junit.Test;

public class ScanLineBuilderTest {
    private static boolean inside(IntPoint p) {
        return p.getX() >= 0 && p.getX() < 100 && p.getY() >= 0 && p.getY() < 50;
    }

    /**
     * The region is wider than it is tall, so near-horizontal lines are long and both the x and y
     * limits must clip them.
     */
    private static void assertAllInside(double angle) {
        List<Segment2> lines = ScanLineBuilder.buildRotatedLines(new ByteBitmap2(100, 50), new Bounds(0, 0, 100, 50), angle, 1);
        assertFalse(lines.isEmpty());
        for (Segment2 s : lines) {
            assertTrue(s.start + " " + s.end, inside(s.start) && inside(s.end));
        }
    }

    @Test
    public void smallAngleLinesOnAWideRegionStayInsideIt() {
        assertAllInside(0.1);
    }

    @Test
    public void negativeSlopeLinesOnAWideRegionStayInsideIt() {
        // PI - 0.1 mirrors 0.1, so the lines fall instead of rising across the region.
        assertAllInside(Math.PI - 0.1);
    }
}

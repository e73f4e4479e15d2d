/*
 * Checks that buildPath on an EmfPolyDrawRecord skips a command byte that has no type bits. The
 * path holds only a move to x 0 and a line to x 10, and the third point is dropped.
 */
package com.aspose.barcode.internal.emf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.geom.PathIterator;

import org.junit.Test;

public class PathShapeBaseTest {

    /**
     * The timeout fails the test if skipping the empty command never ends.
     */
    @Test(timeout = 5000)
    public void commandWithoutTypeBitsIsSkipped() {
        // move-to, line-to, then a byte with no type bits: the path keeps the first two points.
        EmfPolyDrawRecord record = new EmfPolyDrawRecord();
        record.points = new Point[]{new Point(0, 0), new Point(10, 0), new Point(10, 10)};
        record.commands = new byte[]{PathShapeBase.TYPE_MASK, PathShapeBase.LINE_TO, 0};
        PathIterator it = record.buildPath().getPathIterator(null);
        float[] coords = new float[6];
        // Each check pairs the segment type with the x coordinate of its point.
        assertArrayEquals(new int[]{PathIterator.SEG_MOVETO, 0}, new int[]{it.currentSegment(coords), (int) coords[0]});
        it.next();
        assertArrayEquals(new int[]{PathIterator.SEG_LINETO, 10}, new int[]{it.currentSegment(coords), (int) coords[0]});
        it.next();
        assertTrue(it.isDone());
    }
}

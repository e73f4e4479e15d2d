/*
 * Builds a five-point open path that runs along y=10 and then down x=10. It runs a
 * LeftSlantedFrame with width 2f and the given points over that path, then reads the left side of
 * the path's last figure back as integer coordinates to see which points were trimmed.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.BufferedPathBuilder;
import com.aspose.barcode.internal.stroke.StrokeItem;
import org.junit.Test;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;

public class LeftSlantedFrameTest
{
    @Test
    public void endCapTrimsOnlyTheSegmentsPastTheHitAtTheEnd()
    {
        BufferedPathBuilder path = new BufferedPathBuilder(2f, null, 19, 19, 10);
        path.appendMoveTo(0, 10);
        path.appendLineTo(5, 10);
        path.appendLineTo(10, 10);
        path.appendLineTo(10, 5);
        path.appendLineTo(10, 0);
        PointF start = new PointF(0, 0);
        new LeftSlantedFrame(2f, path, start, start, new PointF(11, 0), new PointF(11, 10)).build();
        StringBuilder left = new StringBuilder();
        for (Iterator<StrokeItem> it = path.lastFigure().getLeftSide().iterator(); it.hasNext(); )
        {
            PointF p = it.next().toPoint();
            // The int casts drop fractions, so the expected string compares whole coordinates
            // only.
            left.append((int) p.getX()).append(',').append((int) p.getY()).append(' ');
        }
        // only the last point, inside the cap circle, is dropped
        assertEquals("0,10 5,10 10,10 10,5 ", left.toString());
    }
}

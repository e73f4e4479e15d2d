/*
 * Draws an arrow tip through a PathSink that records only move and line points. It checks that the
 * tip sits one transformed pen radius from (10, 10), on the side chosen by the last argument.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;
import org.junit.Test;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ArrowTipTest
{
    @Test
    public void tipLiesOnTheTransformedPenOppositeTheDirection()
    {
        // final so the anonymous sink can add to it; curve callbacks do nothing, so only
        // straight-segment points are counted.
        final List<float[]> points = new ArrayList<float[]>();
        PathSink sink = new PathSink() {
            public void moveTo(float x, float y) { points.add(new float[] {x, y}); }
            public void lineTo2(float x, float y) { points.add(new float[] {x, y}); }
            public void quadTo2(float x1, float y1, float x, float y) { }
            public void curveTo2(float x1, float y1, float x2, float y2, float x, float y) { }
            public void closePath2() { }
            public void finish() { }
        };
        // a pen of half width 1 stretched twice along x is an ellipse with x radius 2
        new ArrowTip(1, AffineTransform.getScaleInstance(2, 1)).drawTip(sink, 10, 10, 0, -1, 0, 1, 1, 0, false);
        assertEquals(3, points.size());
        // The second recorded point is the tip: 10 - 2 = 8 on x, with y unchanged.
        assertEquals(8f, points.get(1)[0], 1e-5f);
        assertEquals(10f, points.get(1)[1], 1e-5f);
        // Cleared so index 1 again refers to the next call.
        points.clear();
        new ArrowTip(1, AffineTransform.getScaleInstance(2, 1)).drawTip(sink, 10, 10, 0, -1, 0, 1, 1, 0, true);
        // With true the tip lands on the other side, 10 + 2 = 12.
        assertEquals(12f, points.get(1)[0], 1e-5f);
    }
}

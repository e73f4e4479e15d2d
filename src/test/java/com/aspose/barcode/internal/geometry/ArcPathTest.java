/*
 * Checks ellipse parameters and arcs derived from a circle of radius 3 under a rotate-then-scale
 * transform. The semi-axes are the radius times the scale factors. An ArcPath between two mapped
 * circle points starts and ends on those points, in the order isReversed reports.
 */
package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import org.junit.Test;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import static org.junit.Assert.assertEquals;

public class ArcPathTest {
    @Test
    public void ellipseAxesFollowTheTransform() {
        AffineTransform m = AffineTransform.getRotateInstance(0.5);
        // The scale acts on points before the rotation, so radius 3 becomes 6 along x and stays 3
        // along y; rotation leaves the axis lengths unchanged.
        m.scale(2, 1);
        EllipseParams e = new EllipseParams(3f, m);
        assertEquals(6.0, e.semiAxisX, 1e-4);
        assertEquals(3.0, e.semiAxisY, 1e-4);
    }

    @Test
    public void arcRunsBetweenTheGivenPointsOnARotatedEllipse() {
        AffineTransform m = AffineTransform.getRotateInstance(0.5);
        m.scale(2, 1);
        // Circle points at 0.3 and 1.4 radians are mapped with deltaTransform, so both lie on the
        // transformed ellipse centred at the origin.
        Point2D p1 = m.deltaTransform(new Point2D.Double(3 * Math.cos(0.3), 3 * Math.sin(0.3)), null);
        Point2D p2 = m.deltaTransform(new Point2D.Double(3 * Math.cos(1.4), 3 * Math.sin(1.4)), null);
        ArcPath arc = new ArcPath(new EllipseParams(3f, m), (float) p1.getX(), (float) p1.getY(),
                (float) p2.getX(), (float) p2.getY(), true);
        GraphicsPath path = arc.getPath();
        // A reversed arc runs from p2 to p1; the 1e-3 tolerance allows for the float coordinates
        // passed in.
        Point2D first = arc.isReversed() ? p2 : p1;
        Point2D last = arc.isReversed() ? p1 : p2;
        assertEquals(first.getX(), path.first().getEndPoint().getX(), 1e-3);
        assertEquals(first.getY(), path.first().getEndPoint().getY(), 1e-3);
        assertEquals(last.getX(), path.last().getEndPoint().getX(), 1e-3);
        assertEquals(last.getY(), path.last().getEndPoint().getY(), 1e-3);
    }
}

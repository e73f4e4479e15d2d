package com.aspose.barcode.internal.shapes;

import java.awt.geom.Path2D;

/**
 * Arc of an ellipse with semi-axes rx, ry whose rx axis lies at the rotation angle, from the start
 * to the end angle. Angles are in radians, counter-clockwise with y pointing up, and start and
 * end are polar angles measured from the rx axis. Built from cubic pieces of at most a quarter
 * turn; closed through the centre when pie is set.
 */
public class ArcShape extends Path2D.Double {

    public ArcShape(double cx, double cy, double rx, double ry, double rotation, double start, double end, boolean pie) {
        double cr = Math.cos(rotation), sr = Math.sin(rotation);
        // Cubic pieces are built on the curve parameter, so polar angles are converted first; for
        // a circle the two are equal.
        double t0 = eccentric(rx, ry, start), t1 = eccentric(rx, ry, end);
        // The 1e-9 keeps a sweep of exactly a quarter turn from becoming two pieces through
        // rounding; a zero sweep still gives one piece.
        int n = Math.max(1, (int) Math.ceil(Math.abs(t1 - t0) / (Math.PI / 2) - 1e-9));
        double step = (t1 - t0) / n;
        // Control-arm length for one piece on the unit circle; a quarter-turn step gives about
        // 0.5523.
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        double[] p = new double[2];
        point(cx, cy, rx, ry, cr, sr, Math.cos(t0), Math.sin(t0), p);
        if (pie) {
            moveTo(cx, cy);
            lineTo(p[0], p[1]);
        } else {
            moveTo(p[0], p[1]);
        }
        double[] c1 = new double[2], c2 = new double[2];
        for (int i = 0; i < n; i++) {
            double a0 = t0 + i * step, a1 = a0 + step;
            double cos0 = Math.cos(a0), sin0 = Math.sin(a0), cos1 = Math.cos(a1), sin1 = Math.sin(a1);
            // Control points sit on the tangents at both ends of the piece, k along each.
            point(cx, cy, rx, ry, cr, sr, cos0 - k * sin0, sin0 + k * cos0, c1);
            point(cx, cy, rx, ry, cr, sr, cos1 + k * sin1, sin1 - k * cos1, c2);
            point(cx, cy, rx, ry, cr, sr, cos1, sin1, p);
            curveTo(c1[0], c1[1], c2[0], c2[1], p[0], p[1]);
        }
        if (pie) {
            closePath();
        }
    }

    /** The curve parameter of the point at polar angle a, kept within a quarter turn of a. */
    private static double eccentric(double rx, double ry, double a) {
        double d = Math.atan2(rx * Math.sin(a), ry * Math.cos(a)) - a;
        // Wraps the difference by whole turns, so the result stays near a and the sweep keeps the
        // direction from start to end.
        d -= 2 * Math.PI * Math.round(d / (2 * Math.PI));
        return a + d;
    }

    /** Maps the unit-circle point (u, v) onto the rotated ellipse, then turns y down. */
    private static void point(double cx, double cy, double rx, double ry, double cr, double sr, double u, double v, double[] out) {
        double x = rx * u, y = ry * v;
        out[0] = cx + x * cr - y * sr;
        // Rotation is applied with y up, then y is negated about cy.
        out[1] = cy - (x * sr + y * cr);
    }
}

package com.aspose.barcode.internal.shapes;

import java.awt.geom.AffineTransform;

/**
 * Coefficients of the conic A x² + B xy + C y² = D centred on the origin, with y pointing up.
 */
public final class ConicCoefficients {
    public final double coefA;
    public final double coefB;
    public final double coefC;
    public final double coefD;

    private ConicCoefficients(double a, double b, double c, double d) {
        coefA = a;
        coefB = b;
        coefC = c;
        coefD = d;
    }

    /**
     * The circle of radius size mapped by the linear part of m; a singular m gives non-finite
     * coefficients.
     */
    public static ConicCoefficients fromTransform(float size, AffineTransform m) {
        double det = m.getScaleX() * m.getScaleY() - m.getShearX() * m.getShearY();
        // Inverse of the 2x2 linear part; translation plays no part.
        double n00 = m.getScaleY() / det, n01 = -m.getShearX() / det;
        double n10 = -m.getShearY() / det, n11 = m.getScaleX() / det;
        // D is size squared. For example, a uniform scale by 2 with size 1 gives A = C = 0.25, B =
        // 0 and D = 1, a circle of radius 2.
        return new ConicCoefficients(n00 * n00 + n10 * n10, -2 * (n00 * n01 + n10 * n11),
                n01 * n01 + n11 * n11, (double) size * size);
    }
}

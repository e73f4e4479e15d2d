package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.shapes.ConicCoefficients;

import java.awt.geom.AffineTransform;

/**
 * Class represents parameters of ellipse.
 *
 */
public class EllipseParams {
    /**
     * Major axis in x direction.
     */
    public final double semiAxisX;
    /**
     * Major axis in y direction.
     */
    public final double semiAxisY;
    /**
     * Rotation angle.
     */
    public final double angle;

    /**
     * Computes ellipse parameters from a size and a transformation.
     *
     * @param size Size passed to the conic coefficients.
     * @param m    Transformation applied to the ellipse.
     */
    public EllipseParams(float size, AffineTransform m) {
        // Conic coefficients describe the transformed ellipse as A x² + B xy + C y² + D = 0, and
        // the axes are read from them.
        final ConicCoefficients coeff = ConicCoefficients.fromTransform(size, m);

        // Rotating by the major-axis angle cancels the xy term, leaving a and b as the diagonal
        // coefficients.
        angle = computeMajorAngle(coeff);
        double cs = Math.cos(angle);
        double sn = Math.sin(angle);

        double a = coeff.coefA * cs * cs + coeff.coefB * cs * sn + coeff.coefC * sn * sn;
        double b = coeff.coefA * sn * sn - coeff.coefB * cs * sn + coeff.coefC * cs * cs;
        double f = -coeff.coefD;

        // Simplifies to sqrt(-f / b); a and b must be nonzero and -f/b nonnegative, otherwise the
        // result is NaN or infinite.
        semiAxisY = Math.sqrt((-4. * f * a * b) / (4. * a * b * b));
        semiAxisX = Math.sqrt((-4. * f * a * b) / (4. * a * a * b));
    }

    private double computeMajorAngle(final ConicCoefficients coeff) {
        // Half the atan2 of B against A - C is the angle that removes the cross term.
        double angle = Math.atan2(coeff.coefB, coeff.coefA - coeff.coefC) / 2.;
        return Math.PI / 2 - reflectAngle(angle);
    }

    /**
     * Mirrors an angle about the x axis.
     *
     * @param angle
     * @return Mirrored angle.
     */
    public double reflectAngle(double angle) {
        // Negative inputs are shifted into [0, 2π) first, so the result lies in (0, 2π].
        if (angle < 0) angle += 2 * Math.PI;
        return 2 * Math.PI - angle;
    }

}

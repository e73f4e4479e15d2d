/*
 * Fits an ellipse to a set of pixel coordinates and builds a 3x3 homogeneous matrix that maps that
 * ellipse onto a circle of radius barcodeSize / 2 centered at the origin. computeTransform shifts
 * the pixels to their bounding-box midpoint and fits a conic by least squares through fitConic and
 * solveGaussJordan. toEllipse then turns the conic into a center, radii and axis vectors, using
 * conicCenter and eigenvector. Finally computeTransform chains two translations, a rotation and a
 * scale into one matrix. Conic and Ellipse are mutable records that carry the coefficients and the
 * fitted shape between these steps.
 */
package com.aspose.barcode.internal.ellipse;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

class EllipseFitter {
    public static Warper.Matrix computeTransform(ByteBitmap2 image, List<IntPoint> pixels,
                                                 double barcodeSize, IntPoint unused) {
        // compute the bounding box midpoint
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        for (IntPoint p : pixels) {
            if (p.getX() < minX) minX = p.getX();
            if (p.getX() > maxX) maxX = p.getX();
            if (p.getY() < minY) minY = p.getY();
            if (p.getY() > maxY) maxY = p.getY();
        }
        // The offset is the bounding-box midpoint. Every
        // later step works on points shifted by this amount.
        PointF center = new PointF((minX + maxX) * 0.5f, (minY + maxY) * 0.5f);

        // Step 1: Translate the points by that offset
        double[][] translateToOrigin = {
                {1, 0, -center.getX()},
                {0, 1, -center.getY()},
                {0, 0, 1}
        };
        Warper.Matrix translateMatrix = new Warper.Matrix(translateToOrigin);

        // Step 2: Fit conic
        List<PointF> localPoints = transformPoints(translateMatrix, pixels);
        // Fitting in the shifted frame matters because fitConic fixes F at -1, which cannot
        // describe a conic through the origin; centering puts the origin inside the pixel blob,
        // away from the curve.
        Conic conic = fitConic(localPoints);

        // Step 3: Convert conic to ellipse parameters
        Ellipse ellipse = toEllipse(conic);

        // Step 4: Translate to the ellipse center and rotate onto the ellipse axes
        double[][] translateToEllipseCenter = {
                {1, 0, -ellipse.center.getX()},
                {0, 1, -ellipse.center.getY()},
                {0, 0, 1}
        };
        // ellipse.center is expressed in the shifted frame, so this translation only makes sense
        // after translateMatrix has been applied.
        Warper.Matrix transToEllipseCenter = new Warper.Matrix(translateToEllipseCenter);

        // The rows are the unit major and minor axis vectors, so a centered point maps to its
        // coordinates along each axis; toEllipse makes the determinant positive, so the result
        // never mirrors.
        double[][] rotationMatrix = {
                {ellipse.m00, ellipse.m01, 0},
                {ellipse.m10, ellipse.m11, 0},
                {0, 0, 1}
        };
        Warper.Matrix rotateAndUnstretch = new Warper.Matrix(rotationMatrix);

        // Step 5: Scale axes to match the expected barcode size
        double scaleX = (barcodeSize / 2) / ellipse.radiusA;
        // For example, with barcodeSize 100, radiusA 25 and radiusB 10, scaleX is 2 and scaleY is
        // 5, so both semi-axes become 50 and the ellipse becomes a circle.
        double scaleY = (barcodeSize / 2) / ellipse.radiusB;
        Warper.Matrix scale = new Warper.Matrix(new double[][]{
                {scaleX, 0, 0},
                {0, scaleY, 0},
                {0, 0, 1}
        });

        // With points as column vectors, which the translation in the third column implies, the
        // rightmost matrix acts first: shift to the midpoint, shift to the ellipse center, rotate,
        // then scale.
        return scale.multiply(rotateAndUnstretch.multiply(transToEllipseCenter.multiply(translateMatrix)));
    }

    /**
     * Returns one PointF per pixel, in input order.
     */
    private static List<PointF> transformPoints(Warper.Matrix matrix, List<IntPoint> pixels) {
        List<PointF> result = new ArrayList<>(pixels.size());
        for (IntPoint p : pixels) {
            result.add(matrix.transformPoint(p).asPointF());
        }
        return result;
    }

    /**
     * Solves the least-squares problem A x² + B xy + C y² + D x + E y ≈ 1 over all points by
     * building the 5x5 normal equations M p = rhs, where M sums the outer product of each point's
     * basis row with itself.
     */
    private static Conic fitConic(List<PointF> points) {
        double[][] m = new double[5][5];
        double[] rhs = new double[5];

        for (PointF p : points) {
            double x = p.getX(), y = p.getY();
            // For the point (2, 3) the basis row is {4, 6, 9, 2, 3}.
            double[] basis = {x * x, x * y, y * y, x, y};
            for (int i = 0; i < 5; i++) {
                // The target value is 1 for every point, so the right-hand side is just the sum of
                // the basis rows.
                rhs[i] += basis[i];
                for (int j = 0; j < 5; j++)
                    m[i][j] += basis[i] * basis[j];
            }
        }

        double[] params = solveGaussJordan(m, rhs);
        Conic conic = new Conic();
        conic.coeffA = params[0];
        conic.coeffB = params[1];
        conic.coeffC = params[2];
        conic.coeffD = params[3];
        conic.coeffE = params[4];
        // Moving the 1 to the left side gives A x² + B xy + C y² + D x + E y - 1 = 0.
        conic.coeffF = -1; // Normalize F

        return conic;
    }

    /**
     * Solves the 5x5 system by Gauss-Jordan elimination on an augmented copy, so A and b are left
     * unchanged; n is fixed at 5 regardless of the array sizes.
     */
    private static double[] solveGaussJordan(double[][] A, double[] b) {
        int n = 5;
        double[][] aug = new double[n][n + 1];
        for (int i = 0; i < n; ++i) {
            for (int j = 0; j < n; ++j)
                aug[i][j] = A[i][j];
            aug[i][n] = b[i];
        }

        for (int i = 0; i < n; ++i) {
            int pivot = i;
            // Partial pivoting: the row with the largest absolute value in column i, from i down,
            // is moved up to reduce rounding error.
            double maxVal = MathUtil.abs(aug[i][i]);
            for (int j = i + 1; j < n; ++j) {
                double val = MathUtil.abs(aug[j][i]);
                if (val > maxVal) {
                    maxVal = val;
                    pivot = j;
                }
            }
            if (pivot != i) {
                // Columns left of i are already zero in both rows, so swapping starts at column i.
                for (int k = i; k <= n; ++k) {
                    double tmp = aug[i][k];
                    aug[i][k] = aug[pivot][k];
                    aug[pivot][k] = tmp;
                }
            }
            double pivotVal = aug[i][i];
            for (int k = i; k <= n; ++k)
                aug[i][k] /= pivotVal;
            for (int j = 0; j < n; ++j) {
                if (j == i) continue;
                double factor = aug[j][i];
                // Rows whose entry in the pivot column is already effectively zero are skipped.
                if (MathUtil.abs(factor) < 1e-18) continue;
                for (int k = i; k <= n; ++k)
                    aug[j][k] -= factor * aug[i][k];
            }
        }

        // After elimination the left 5x5 block is the identity, so the last column holds the
        // solution.
        double[] result = new double[n];
        for (int i = 0; i < n; ++i)
            result[i] = aug[i][n];
        return result;
    }

    /**
     * Finds where the conic's gradient is zero by solving 2A x + B y + D = 0 and B x + 2C y + E =
     * 0 with Cramer's rule.
     */
    private static PointF conicCenter(Conic c) {
        double A = c.coeffA, B = c.coeffB, C = c.coeffC, D = c.coeffD, E = c.coeffE;
        // This is 4AC - B², the determinant of that 2x2 system; it is positive for an ellipse.
        double denom = 2.0 * A * (2.0 * C) - B * B;
        if (MathUtil.abs(denom) < 1e-18) {
            // When there is no unique center, the origin is used, which is the bounding-box
            // midpoint in the shifted frame.
            return new PointF(0, 0);
        }
        double cx = (B * E - 2.0 * C * D) / denom;
        double cy = (B * D - 2.0 * A * E) / denom;
        return new PointF((float) cx, (float) cy);
    }

    /**
     * Returns a unit eigenvector of the symmetric matrix [[A, B], [B, C]] for the eigenvalue
     * lambda; here B is the off-diagonal entry, half of the conic's xy coefficient.
     */
    private static Pair<Double, Double> eigenvector(double A, double B, double C, double lambda) {
        double v0x, v0y;
        if (MathUtil.abs(B) > 1e-12) {
            // From (A - λ)(C - λ) = B², the vector (λ - C, B) satisfies the eigen equation; this
            // needs B away from zero.
            v0x = (lambda - C);
            v0y = B;
        } else if (MathUtil.abs(A - lambda) > 1e-12) {
            // With B near zero the matrix is diagonal, so λ ≠ A means λ equals C and the vector
            // points along y.
            v0x = B;
            v0y = (lambda - A);
        } else {
            v0x = 1.0;
            v0y = 0.0;
        }

        double norm = MathUtil.sqrt(v0x * v0x + v0y * v0y);
        if (norm < 1e-18)
            return new Pair<>(1.0, 0.0);
        v0x /= norm;
        v0y /= norm;
        return new Pair<>(v0x, v0y);
    }

    /**
     * Converts the conic to center, radii and axis directions: at the center the linear terms
     * vanish, leaving a quadratic form plus the constant f.
     */
    private static Ellipse toEllipse(Conic c) {
        PointF center = conicCenter(c.copy());
        double A = c.coeffA, B = c.coeffB, C = c.coeffC, D = c.coeffD, E = c.coeffE, F = c.coeffF;
        // f is the conic's value at its center, computed from the float-rounded center.
        double f = A * center.getX() * center.getX() +
                B * center.getX() * center.getY() +
                C * center.getY() * center.getY() +
                D * center.getX() +
                E * center.getY() + F;

        double xx = A;
        // The quadratic form matrix needs half of the xy coefficient off the diagonal.
        double xy2 = 0.5 * B;
        double yy = C;
        double sum = xx + yy;
        double rad = MathUtil.sqrt((xx - yy) * (xx - yy) + 4 * xy2 * xy2);
        // Closed-form eigenvalues of a symmetric 2x2 matrix; lambda1 is never smaller than
        // lambda2.
        double lambda1 = 0.5 * (sum + rad);
        double lambda2 = 0.5 * (sum - rad);

        Pair<Double, Double> evec1 = eigenvector(xx, xy2, yy, lambda1);
        Pair<Double, Double> evec2 = eigenvector(xx, xy2, yy, lambda2);

        // Along an axis the centered equation is λ t² + f = 0, so the squared semi-axis is -f / λ.
        double axisA = -f / lambda1;
        double axisB = -f / lambda2;
        // The absolute value keeps the square root real even if the sign of f or λ is off.
        double radiusA = MathUtil.sqrt(MathUtil.abs(axisA));
        double radiusB = MathUtil.sqrt(MathUtil.abs(axisB));

        // Ensure A is the major axis
        if (radiusB > radiusA) {
            // Since radius is sqrt(|f| / λ), the larger lambda1 usually gives the shorter radius;
            // eigenvalues and vectors are swapped along with the radii so they stay paired.
            double tmp = radiusB;
            radiusB = radiusA;
            radiusA = tmp;
            double t2 = lambda1; lambda1 = lambda2; lambda2 = t2;
            Pair<Double, Double> tv = evec1; evec1 = evec2; evec2 = tv;
        }

        // Ensure right-handed basis
        double cross = evec1.first * evec2.second - evec1.second * evec2.first;
        // Negating the minor axis vector makes the cross product positive, so the rows form a
        // rotation with determinant +1.
        if (cross < 0) {
            evec2.first = -evec2.first;
            evec2.second = -evec2.second;
        }

        // Direction of the major axis in radians, in the range -π to π.
        double angle = MathUtil.atan2(evec1.second, evec1.first);

        Ellipse ell = new Ellipse();
        ell.center = center;
        ell.radiusA = radiusA;
        ell.radiusB = radiusB;
        ell.angle = angle;
        ell.m00 = evec1.first;
        ell.m01 = evec1.second;
        ell.m10 = evec2.first;
        ell.m11 = evec2.second;

        return ell;
    }

    /**
     * The center is in the coordinate frame of the conic it came from; m00, m01 hold the major
     * axis vector and m10, m11 the minor one.
     */
    public static final class Ellipse extends BaseRecord {
        public PointF center = new PointF();
        public double radiusA;
        public double radiusB;
        public double angle;
        public double m00, m01, m10, m11;

        public void copyTo(Ellipse target) {
            // The center is copied through PointF.copy(); every other field is a plain value.
            target.center = center.copy();
            target.radiusA = radiusA;
            target.radiusB = radiusB;
            target.angle = angle;
            target.m00 = m00;
            target.m01 = m01;
            target.m10 = m10;
            target.m11 = m11;
        }

        public Ellipse copy() {
            Ellipse result = new Ellipse();
            this.copyTo(result);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (TypeUtils.isSameReference(obj, null)) {
                return false;
            }
            if (TypeUtils.isSameReference(obj, this)) {
                return true;
            }
            if (!BitUtil.isOfType(obj, Ellipse.class)) {
                return false;
            }
            return this.equalsFields((Ellipse) obj);
        }

        private boolean equalsFields(Ellipse another) {
            // The center is compared by reference, the doubles exactly with ==, so a NaN field
            // never matches.
            return another.center == center
                    && another.radiusA == radiusA
                    && another.radiusB == radiusB
                    && another.angle == angle
                    && another.m00 == m00
                    && another.m01 == m01
                    && another.m10 == m10
                    && another.m11 == m11;
        }

        public static boolean equal(Ellipse left, Ellipse right) {
            // left must not be null, since equals is called on it.
            return left.equals(right);
        }



        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            // Any argument that is not an Ellipse throws ClassCastException.
            copyTo((Ellipse) obj);
        }
    }

    /**
     * Coefficients of A x² + B xy + C y² + D x + E y + F = 0; fitConic always sets F to -1.
     */
    public static final class Conic extends BaseRecord {
        public double coeffA;
        public double coeffB;
        public double coeffC;
        public double coeffD;
        public double coeffE;
        public double coeffF;

        public void copyTo(Conic target) {
            target.coeffA = coeffA;
            target.coeffB = coeffB;
            target.coeffC = coeffC;
            target.coeffD = coeffD;
            target.coeffE = coeffE;
            target.coeffF = coeffF;
        }

        public Conic copy() {
            Conic result = new Conic();
            this.copyTo(result);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (TypeUtils.isSameReference(obj, null)) {
                return false;
            }
            if (TypeUtils.isSameReference(obj, this)) {
                return true;
            }
            if (!BitUtil.isOfType(obj, Conic.class)) {
                return false;
            }
            return this.equalsFields((Conic) obj);
        }

        private boolean equalsFields(Conic another) {
            // Coefficients are compared exactly, with no tolerance.
            return another.coeffA == coeffA
                    && another.coeffB == coeffB
                    && another.coeffC == coeffC
                    && another.coeffD == coeffD
                    && another.coeffE == coeffE
                    && another.coeffF == coeffF;
        }

        public static boolean equal(Conic left, Conic right) {
            return left.equals(right);
        }



        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            // Any argument that is not a Conic throws ClassCastException.
            copyTo((Conic) obj);
        }
    }
}

/*
 * Resamples a quadrilateral region of a grey bitmap into an upright bitmap through a projective
 * transform. Matrix builds that transform by composing two unit-square mappings. warp then walks
 * the target pixels, maps each one back into the source with the target-to-source matrix, and
 * copies the nearest source pixel. The overloads that take a quad differ only in where they place
 * the target corners: at pixel centres or at outer pixel edges.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Perspective warping: a quadrilateral of an image is resampled into an upright bitmap.
 */
public class Warper {

    /**
     * 3x3 projective transform of homogeneous points, (x', y', w') = M (x, y, 1).
     */
    public static class Matrix {
        private final double[][] m;

        public Matrix(double[][] m) {
            this.m = m;
        }

        /** The transform taking the corners of from onto the corners of to, in corner order. */
        public Matrix(Quadrilateral from, Quadrilateral to) {
            // Inverting from's square mapping sends from's corners to the unit square, and to's
            // mapping then carries them onto to's corners, so corner k of from lands on corner k
            // of to.
            this(squareToQuad(to).multiply(squareToQuad(from).inverse()).m);
        }

        public Matrix(Quadrangle from, Quadrangle to) {
            this(new Quadrilateral(from), new Quadrilateral(to));
        }

        // Maps the unit square (0,0), (1,0), (1,1), (0,1) onto the quad's four corners.
        private static Matrix squareToQuad(Quadrilateral q) {
            double x0 = q.topLeft.getX(), y0 = q.topLeft.getY(), x1 = q.topRight.getX(), y1 = q.topRight.getY();
            double x2 = q.bottomRight.getX(), y2 = q.bottomRight.getY(), x3 = q.bottomLeft.getX(), y3 = q.bottomLeft.getY();
            // sx and sy are both zero when x0 + x2 == x1 + x3 and likewise for y, which makes a
            // parallelogram. The mapping is then affine, and (1,1) lands on x1 + x3 - x0, which
            // equals x2.
            double sx = x0 - x1 + x2 - x3, sy = y0 - y1 + y2 - y3;
            if (sx == 0 && sy == 0) {
                return new Matrix(new double[][]{{x1 - x0, x3 - x0, x0}, {y1 - y0, y3 - y0, y0}, {0, 0, 1}});
            }
            double dx1 = x1 - x2, dx2 = x3 - x2, dy1 = y1 - y2, dy2 = y3 - y2;
            double den = dx1 * dy2 - dx2 * dy1;
            // g and h are the perspective terms of the bottom row, solved so that (1,1) maps onto
            // the bottom-right corner after the homogeneous divide.
            double g = (sx * dy2 - dx2 * sy) / den, h = (dx1 * sy - sx * dy1) / den;
            return new Matrix(new double[][]{{x1 - x0 + g * x1, x3 - x0 + h * x3, x0}, {y1 - y0 + g * y1, y3 - y0 + h * y3, y0}, {g, h, 1}});
        }

        /** This transform applied after the other one. */
        public Matrix multiply(Matrix other) {
            double[][] r = new double[3][3];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    r[i][j] = m[i][0] * other.m[0][j] + m[i][1] * other.m[1][j] + m[i][2] * other.m[2][j];
                }
            }
            return new Matrix(r);
        }

        public Matrix inverse() {
            double[][] a = m;
            // Adjugate of the matrix, the transposed cofactors; dividing it by the determinant
            // gives the inverse.
            double[][] r = {
                    {a[1][1] * a[2][2] - a[1][2] * a[2][1], a[0][2] * a[2][1] - a[0][1] * a[2][2], a[0][1] * a[1][2] - a[0][2] * a[1][1]},
                    {a[1][2] * a[2][0] - a[1][0] * a[2][2], a[0][0] * a[2][2] - a[0][2] * a[2][0], a[0][2] * a[1][0] - a[0][0] * a[1][2]},
                    {a[1][0] * a[2][1] - a[1][1] * a[2][0], a[0][1] * a[2][0] - a[0][0] * a[2][1], a[0][0] * a[1][1] - a[0][1] * a[1][0]}};
            // Determinant expanded along the first row, using the cofactors already held in the
            // adjugate's first column.
            double det = a[0][0] * r[0][0] + a[0][1] * r[1][0] + a[0][2] * r[2][0];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    r[i][j] /= det;
                }
            }
            return new Matrix(r);
        }

        public PointF apply(PointF p) {
            // Homogeneous divide; for an affine matrix the bottom row is 0, 0, 1 and w is 1.
            double w = m[2][0] * p.getX() + m[2][1] * p.getY() + m[2][2];
            return new PointF((float) ((m[0][0] * p.getX() + m[0][1] * p.getY() + m[0][2]) / w),
                    (float) ((m[1][0] * p.getX() + m[1][1] * p.getY() + m[1][2]) / w));
        }

        public List<PointF> apply(List<PointF> points) {
            List<PointF> result = new ArrayList<PointF>(points.size());
            for (PointF p : points) {
                result.add(apply(p));
            }
            return result;
        }

        public PointF[] apply(PointF[] points) {
            PointF[] result = new PointF[points.length];
            for (int i = 0; i < points.length; i++) {
                result[i] = apply(points[i]);
            }
            return result;
        }

        public IntPoint transformPoint(IntPoint p) {
            return GeometryUtils.toIntPoint(apply(new PointF(p.getX(), p.getY())));
        }

        public List<IntPoint> transformPoints(List<IntPoint> points) {
            List<IntPoint> result = new ArrayList<IntPoint>(points.size());
            for (IntPoint p : points) {
                result.add(transformPoint(p));
            }
            return result;
        }

        public IntPoint[] transformPoints(IntPoint[] points) {
            IntPoint[] result = new IntPoint[points.length];
            for (int i = 0; i < points.length; i++) {
                result[i] = transformPoint(points[i]);
            }
            return result;
        }

        public Quadrangle transformQuadrangle(Quadrangle q) {
            return new Quadrangle(transformPoint(q.topLeft), transformPoint(q.topRight), transformPoint(q.bottomRight), transformPoint(q.bottomLeft));
        }
    }

    /** The quad resampled into a bitmap of the given size; its corners land on the corner pixels. */
    public static ByteBitmap2 warp(ByteBitmap2 image, Dimension2 size, Quadrilateral quad, byte fill) {
        Quadrilateral target = new Quadrilateral(new PointF(0, 0), new PointF(size.getWidth() - 1, 0),
                new PointF(size.getWidth() - 1, size.getHeight() - 1), new PointF(0, size.getHeight() - 1));
        // The matrix maps target pixels to source points, which is the direction warp samples in.
        return warp(image, size, new Matrix(target, quad), fill);
    }

    /** The quad resampled into a bitmap of the given size; its corners land on the outer pixel edges. */
    public static ByteBitmap2 warpInclusive(ByteBitmap2 image, Dimension2 size, Quadrilateral quad, byte fill) {
        // Half-pixel corners make the quad span the whole bitmap. For width 10, its left and right
        // edges land at -0.5 and 9.5 rather than on the centres of pixels 0 and 9.
        Quadrilateral target = new Quadrilateral(new PointF(-0.5f, -0.5f), new PointF(size.getWidth() - 0.5f, -0.5f),
                new PointF(size.getWidth() - 0.5f, size.getHeight() - 0.5f), new PointF(-0.5f, size.getHeight() - 0.5f));
        return warp(image, size, new Matrix(target, quad), fill);
    }

    public static ByteBitmap2 warp(ByteBitmap2 image, Dimension2 size, Quadrangle quad, byte fill) {
        return warp(image, size, new Quadrilateral(quad), fill);
    }

    /** Each target pixel takes the nearest source pixel the transform maps it to, else fill. */
    public static ByteBitmap2 warp(ByteBitmap2 image, Dimension2 size, Matrix targetToSource, byte fill) {
        // The bitmap is filled first so that pixels mapped outside the source keep fill.
        ByteBitmap2 result = new ByteBitmap2(size.getWidth(), size.getHeight(), fill);
        for (int y = 0; y < size.getHeight(); y++) {
            for (int x = 0; x < size.getWidth(); x++) {
                PointF p = targetToSource.apply(new PointF(x, y));
                // Adding 0.5 before floor rounds to the nearest pixel, with halves going up, and
                // this holds for negative coordinates too.
                int sx = (int) Math.floor(p.getX() + 0.5), sy = (int) Math.floor(p.getY() + 0.5);
                if (sx >= 0 && sy >= 0 && sx < image.width && sy < image.height) {
                    result.data[y * size.getWidth() + x] = image.data[sy * image.width + sx];
                }
            }
        }
        return result;
    }
}

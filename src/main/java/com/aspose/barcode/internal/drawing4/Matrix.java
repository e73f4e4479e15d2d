/*
 * Wraps one AffineTransform and mutates it in place for every scale, translate, rotate, multiply
 * and invert call. Each of these goes through combine, where an order of 1 appends the new
 * operation and any other order prepends it. Other constructors build the matrix from six entries
 * or from a rectangle mapped onto a parallelogram. Several accessors hand out the live transform
 * rather than a copy, so changes through them and through this matrix are seen by both.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * A 3x2 affine matrix over an AffineTransform. Order 0 (prepend) puts an operation before this
 * matrix (it is applied to points first), the default; order 1 (append) puts it after.
 */
public class Matrix {

    /**
     * Never null after construction; all mutators change this object in place instead of replacing
     * it.
     */
    private AffineTransform transform;

    /**
     * One shared instance that both constants refer to, so a mutator called on it changes it for
     * every user.
     */
    public static final Matrix identity = new Matrix();
    public static final Matrix IDENTITY = identity;

    public Matrix() {
        transform = new AffineTransform();
    }

    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Maps the rectangle's top-left, top-right and bottom-left corners onto the first three
     * points, in that order.
     */
    public Matrix(RectF rect, PointF[] plgpts) {
        this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), plgpts[0].getX(), plgpts[0].getY(),
                plgpts[1].getX(), plgpts[1].getY(), plgpts[2].getX(), plgpts[2].getY());
    }

    public Matrix(Bounds rect, IntPoint[] plgpts) {
        this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), plgpts[0].getX(), plgpts[0].getY(),
                plgpts[1].getX(), plgpts[1].getY(), plgpts[2].getX(), plgpts[2].getY());
    }

    /**
     * Solves for the affine map taking (x,y) to p0, (x+w,y) to p1 and (x,y+h) to p2; a zero width
     * or height makes the divisions give infinite or NaN entries.
     */
    private Matrix(double x, double y, double w, double h, double x0, double y0, double x1, double y1, double x2, double y2) {
        double m11 = (x1 - x0) / w, m12 = (y1 - y0) / w;
        double m21 = (x2 - x0) / h, m22 = (y2 - y0) / h;
        // The translation makes (x,y) land on p0: with rect (0,0,10,20), p0 (5,5), p1 (25,5), p2
        // (5,45), the entries are 2, 0, 0, 2 with offset (5,5), and (10,0) then maps to (25,5).
        transform = new AffineTransform(m11, m12, m21, m22, x0 - m11 * x - m21 * y, y0 - m12 * x - m22 * y);
    }

    public Matrix(AffineTransform transform) {
        this.transform = transform;
    }

    /**
     * Shares the given transform without copying it, unlike fromAffineTransform.
     */
    public static Matrix wrap(AffineTransform transform) {
        return new Matrix(transform);
    }

    public static AffineTransform unwrap(Matrix matrix) {
        return matrix.transform;
    }

    public static Matrix fromAffineTransform(AffineTransform transform) {
        return new Matrix(new AffineTransform(transform));
    }

    /**
     * preConcatenate applies other after target's current mapping, and concatenate applies it
     * before, to points first; any order other than 1 counts as prepend.
     */
    public static void combine(AffineTransform target, AffineTransform other, int order) {
        if (order == 1)
            target.preConcatenate(other);
        else
            target.concatenate(other);
    }

    /**
     * Returns the live transform, as getAffineTransform and unwrap do, so changing it changes this
     * matrix.
     */
    public AffineTransform getTransform() {
        return transform;
    }

    public AffineTransform getAffineTransform() {
        return transform;
    }

    /**
     * The copy is independent of this matrix.
     */
    public AffineTransform toAffineTransform() {
        return new AffineTransform(transform);
    }

    /**
     * Entry order m11, m12, m21, m22, dx, dy matches the six-float constructor, so the array can
     * rebuild an equal matrix.
     */
    public float[] toFloatArray() {
        return new float[]{(float) transform.getScaleX(), (float) transform.getShearY(), (float) transform.getShearX(),
                (float) transform.getScaleY(), (float) transform.getTranslateX(), (float) transform.getTranslateY()};
    }

    public void multiply(Matrix matrix) {
        multiply(matrix, 0);
    }

    public void multiply(Matrix matrix, int order) {
        combine(transform, matrix.transform, order);
    }

    public void append(Matrix matrix) {
        multiply(matrix, 1);
    }

    public void append(AffineTransform other) {
        combine(transform, other, 1);
    }

    public void scale(float scaleX, float scaleY) {
        scaleOrdered(scaleX, scaleY, 0);
    }

    public void scaleOrdered(float scaleX, float scaleY, int order) {
        combine(transform, AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }

    public void translate2(float offsetX, float offsetY) {
        translateOrdered(offsetX, offsetY, 0);
    }

    public void translateOrdered(float offsetX, float offsetY, int order) {
        combine(transform, AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    public void rotate2(float angle) {
        rotateOrdered(angle, 0);
    }

    public void rotateOrdered(float angle, int order) {
        // The angle is in degrees and is converted to radians here.
        combine(transform, AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    public void setIdentity() {
        transform.setToIdentity();
    }

    /**
     * Inverts in place; the checked NoninvertibleTransformException is rethrown as an
     * IllegalArgumentException.
     */
    public void invert() {
        try {
            transform.invert();
        } catch (NoninvertibleTransformException e) {
            throw new IllegalArgumentException("The matrix is not invertible.", e);
        }
    }

    public boolean isInvertible() {
        return transform.getDeterminant() != 0.0;
    }

    public boolean isNonSingular() {
        return isInvertible();
    }

    public boolean isIdentity() {
        return transform.isIdentity();
    }

    public boolean isNonIdentity() {
        return !transform.isIdentity();
    }

    /**
     * Overwrites each point in place; x and y are read before either is written, so the new x does
     * not feed into the new y.
     */
    public void transformPoints(PointF[] points) {
        for (PointF p : points) {
            double x = p.getX(), y = p.getY();
            p.setX((float) (transform.getScaleX() * x + transform.getShearX() * y + transform.getTranslateX()));
            p.setY((float) (transform.getShearY() * x + transform.getScaleY() * y + transform.getTranslateY()));
        }
    }

    public void transformPoints(IntPoint[] points) {
        for (IntPoint p : points) {
            double x = p.getX(), y = p.getY();
            // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
            p.setX((int) Math.round(transform.getScaleX() * x + transform.getShearX() * y + transform.getTranslateX()));
            p.setY((int) Math.round(transform.getShearY() * x + transform.getScaleY() * y + transform.getTranslateY()));
        }
    }

    /**
     * The target keeps its own AffineTransform object and only takes over the values.
     */
    public void copyTo(Matrix target) {
        target.transform.setTransform(transform);
    }

    public Matrix copy() {
        return new Matrix(new AffineTransform(transform));
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object other) {
        // Compares matrix values, not identity, and hashCode follows the same transform, so the
        // two stay consistent.
        return other instanceof Matrix && transform.equals(((Matrix) other).transform);
    }

    @Override
    public int hashCode() {
        return transform.hashCode();
    }
}

/*
 * Wraps a four-cornered region and passes corner access, containment tests, the bounding box and
 * the text form straight to the wrapped Quadrangle. A wrapper can be built from four point
 * strings, from a Quadrangle or from another wrapper, and the corner setters change the wrapped
 * object in place. Equality comes in several forms: the instance and static equals and op_Equality
 * defer to Quadrangle.equals, while op_Inequality compares clones corner by corner. hashCode
 * combines the four corner hashes.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.Quadrangle;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Wraps a Quadrangle object that holds four corner points. Setters change the wrapped object in place.
 */
public class MwQuadrangle extends MwJavaWrapper<Quadrangle> {

    /**
     * One shared Quadrangle instance; anything that changes it changes it for every user.
     */
    public static final Quadrangle EMPTY = new Quadrangle();

    /**
     * Each string is parsed by parsePoint in turn, so a malformed string throws before any
     * Quadrangle is built.
     */
    public MwQuadrangle(String leftTop, String rightTop, String rightBottom, String leftBottom)
            throws MwBarcodeException {
        super(new Quadrangle(MwQuadrangle.parsePoint(leftTop), MwQuadrangle.parsePoint(rightTop), MwQuadrangle.parsePoint(rightBottom), MwQuadrangle.parsePoint(leftBottom)));
    }

    // Parses a point written as "[x,y]" or "x,y"
    private static Point parsePoint(String pointString) {
        // Brackets are stripped anywhere in the string, so "[12,34]" becomes "12,34" and splits
        // into "12" and "34". Extra parts are ignored, so "1,2,3" gives Point(1,2). Spaces are not
        // trimmed, so with "12, 34" Integer.parseInt throws NumberFormatException. A string with
        // no second value, such as "12" or "12,", throws ArrayIndexOutOfBoundsException on
        // coordinates[1].
        String[] coordinates = pointString.replaceAll("\\[", "").replaceAll("]", "").split(",");
        return new Point(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]));
    }

    public MwQuadrangle(Quadrangle nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwQuadrangle(MwQuadrangle value) throws MwBarcodeException {
        // Passes the other wrapper's Quadrangle itself to the superclass, not a clone of it.
        super(value.getNativeObject());
    }

    public Point getLeftTop() {
        return getNativeObject().getLeftTop();
    }

    public void setLeftTop(Point value) {
        getNativeObject().setLeftTop(value);
    }

    public Point getRightTop() {
        return getNativeObject().getRightTop();
    }

    public void setRightTop(Point value) {
        getNativeObject().setRightTop(value);
    }

    public Point getRightBottom() {
        return getNativeObject().getRightBottom();
    }

    public void setRightBottom(Point value) {
        getNativeObject().setRightBottom(value);
    }

    public Point getLeftBottom() {
        return getNativeObject().getLeftBottom();
    }

    public void setLeftBottom(Point value) {
        getNativeObject().setLeftBottom(value);
    }

    public boolean isEmpty() {
        return getNativeObject().isEmpty();
    }

    public boolean contains(Point pt) {
        return getNativeObject().contains(pt);
    }

    public boolean contains(int x, int y) {
        return contains(new Point(x, y));
    }

    public boolean contains(final MwQuadrangle quad) {
        return getNativeObject().contains(quad.getNativeObject());
    }

    public boolean contains(Rectangle rect) {
        return getNativeObject().contains(rect);
    }

    /**
     * Overloads equals(Object) rather than overriding it, so it is chosen only when the argument's
     * static type is MwQuadrangle.
     */
    public boolean equals(MwQuadrangle obj) {
        return getNativeObject().equals(obj.getNativeObject());
    }

    public static boolean op_Equality(MwQuadrangle self, MwQuadrangle value) {
        return self.getNativeObject().equals(value.getNativeObject());
    }

    /**
     * Takes Quadrangle values rather than wrappers and compares the four corners of their clone() results point
     * by point.
     */
    public static boolean op_Inequality(final Quadrangle self, final Quadrangle value) {
        return !isSameQuadrangle(self.clone(), value.clone());
    }

    @Override
    protected void init() throws MwBarcodeException {
    }

    @Override
    public int hashCode() {
        // XOR does not depend on order, so two quadrangles with the same corner points in a
        // different order get the same hash. Two equal corner hashes cancel each other out.
        return 31 ^ (getLeftTop().hashCode()) ^ (getRightTop().hashCode()) ^ (getRightBottom().hashCode()) ^ (getLeftBottom().hashCode());
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }

    private static boolean isSameQuadrangle(final Quadrangle quadrangle, final Quadrangle value) {
        // Point.equals compares x and y, so corners match by value, not by identity.
        return quadrangle.getLeftTop().equals(value.getLeftTop()) &&
                quadrangle.getRightTop().equals(value.getRightTop()) &&
                quadrangle.getRightBottom().equals(value.getRightBottom()) &&
                quadrangle.getLeftBottom().equals(value.getLeftBottom());
    }

    private boolean isEmptyValue() {
        return equals(MwQuadrangle.EMPTY.clone());
    }

    public Rectangle getBoundingRectangle() {
        return getNativeObject().getBoundingRectangle();
    }

    @Override
    public MwQuadrangle clone() {
        MwQuadrangle newObj;
        try {
            // Builds a new Quadrangle from the four corners. The Point objects are passed as returned by
            // the getters.
            newObj = new MwQuadrangle(new Quadrangle(getNativeObject().getLeftTop(),
                    getNativeObject().getRightTop(),
                    getNativeObject().getRightBottom(),
                    getNativeObject().getLeftBottom()));
        } catch (MwBarcodeException e) {
            // A failed wrap returns null instead of throwing, so callers must check the result.
            return null;
        }

        return newObj;
    }

    /**
     * Defers entirely to Quadrangle.equals, so a null q1 throws NullPointerException.
     */
    public static boolean equals(Quadrangle q1, Quadrangle q2) {
        return q1.equals(q2);
    }
}

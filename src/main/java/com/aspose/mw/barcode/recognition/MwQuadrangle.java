package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.u;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Wraps a u object that holds four corner points. Setters change the wrapped object in place.
 */
public class MwQuadrangle extends MwJavaWrapper<u> {

    /**
     * One shared u instance; anything that changes it changes it for every user.
     */
    public static final u EMPTY = new u();

    public MwQuadrangle(String leftTop, String rightTop, String rightBottom, String leftBottom)
            throws MwBarcodeException {
        // Each corner string is parsed before the wrapper is built, so a malformed corner throws
        // from parsePoint before any object exists.
        super(new u(MwQuadrangle.parsePoint(leftTop), MwQuadrangle.parsePoint(rightTop), MwQuadrangle.parsePoint(rightBottom), MwQuadrangle.parsePoint(leftBottom)));
    }

    // Parses a point written as "[x,y]" or "x,y"
    private static Point parsePoint(String pointString) {
        // All brackets are removed and the string is split on commas, so "[3,4]" gives 3 and 4.
        // Surrounding spaces make parseInt throw NumberFormatException. Fewer than two parts
        // throws ArrayIndexOutOfBoundsException. Any parts after the second are ignored.
        String[] coordinates = pointString.replaceAll("\\[", "").replaceAll("]", "").split(",");
        return new Point(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]));
    }

    public MwQuadrangle(u nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwQuadrangle(MwQuadrangle value) throws MwBarcodeException {
        // Shares the source's wrapped object instead of copying it, so changing either quadrangle
        // changes both. Use clone for a separate copy.
        super(value.getNativeObject());
    }

    public Point getLeftTop() {
        return getNativeObject().a();
    }

    public void setLeftTop(Point value) {
        getNativeObject().a(value);
    }

    public Point getRightTop() {
        return getNativeObject().b();
    }

    public void setRightTop(Point value) {
        getNativeObject().b(value);
    }

    public Point getRightBottom() {
        return getNativeObject().c();
    }

    public void setRightBottom(Point value) {
        getNativeObject().c(value);
    }

    public Point getLeftBottom() {
        return getNativeObject().d();
    }

    public void setLeftBottom(Point value) {
        getNativeObject().d(value);
    }

    public boolean isEmpty() {
        return getNativeObject().e();
    }

    public boolean contains(Point pt) {
        return getNativeObject().e(pt);
    }

    public boolean contains(int x, int y) {
        return contains(new Point(x, y));
    }

    public boolean contains(final MwQuadrangle quad) {
        return getNativeObject().a(quad.getNativeObject());
    }

    public boolean contains(Rectangle rect) {
        return getNativeObject().a(rect);
    }

    public boolean equals(MwQuadrangle obj) {
        return getNativeObject().b(obj.getNativeObject());
    }

    public static boolean op_Equality(MwQuadrangle self, MwQuadrangle value) {
        return self.getNativeObject().b(value.getNativeObject());
    }

    /**
     * Takes u values rather than wrappers and compares the four corners of their g() results point
     * by point.
     */
    public static boolean op_Inequality(final u self, final u value) {
        return !isSameQuadrangle(self.g(), value.g());
    }

    @Override
    protected void init() throws MwBarcodeException {
    }

    @Override
    public int hashCode() {
        // XOR of the four corner hashes, so quadrangles whose corners are the same points in a
        // different order get equal hashes.
        return 31 ^ (getLeftTop().hashCode()) ^ (getRightTop().hashCode()) ^ (getRightBottom().hashCode()) ^ (getLeftBottom().hashCode());
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }

    private static boolean isSameQuadrangle(final u quadrangle, final u value) {
        return quadrangle.a().equals(value.a()) &&
                quadrangle.b().equals(value.b()) &&
                quadrangle.c().equals(value.c()) &&
                quadrangle.d().equals(value.d());
    }

    private boolean isEmptyValue() {
        return equals(MwQuadrangle.EMPTY.g());
    }

    public Rectangle getBoundingRectangle() {
        return getNativeObject().f();
    }

    @Override
    public MwQuadrangle clone() {
        MwQuadrangle newObj;
        try {
            // Builds a new u from the four corners. The Point objects are passed as returned by
            // the getters.
            newObj = new MwQuadrangle(new u(getNativeObject().a(),
                    getNativeObject().b(),
                    getNativeObject().c(),
                    getNativeObject().d()));
        } catch (MwBarcodeException e) {
            // A failed construction gives null instead of an exception, so callers must check for
            // null.
            return null;
        }

        return newObj;
    }

    public static boolean equals(u q1, u q2) {
        return q1.b(q2);
    }
}

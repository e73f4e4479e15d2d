/*
 * Holds four integer corner points in the fixed order top-left, top-right, bottom-right,
 * bottom-left. That order is also the 0..3 index order of getPoint and setPoint and the order of
 * asList. Constructors copy coordinates into the object's own points, round float corners, or
 * convert AWT points. Equality and hashing compare the corners pairwise in that same order.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;
import java.awt.Point;
import java.util.Arrays;
import java.util.List;

public class Quadrangle {
    public IntPoint topLeft = new IntPoint();
    public IntPoint topRight = new IntPoint();
    public IntPoint bottomRight = new IntPoint();
    public IntPoint bottomLeft = new IntPoint();

    /**
     * Returns the field object itself, so callers can mutate the corner; any index outside 0..3
     * gets a fresh point instead.
     */
    public final IntPoint getPoint(int i) {
        switch (i) {
            case 0:
                return topLeft;
            case 1:
                return topRight;
            case 2:
                return bottomRight;
            case 3:
                return bottomLeft;
            default:
                return new IntPoint();
        }
    }

    /**
     * Copies coordinates into the existing corner rather than replacing it, so references obtained
     * from getPoint stay valid; out-of-range indexes do nothing.
     */
    public final void setPoint(int i, IntPoint value) {
        switch (i) {
            case 0:
                value.copyTo(topLeft);
                break;
            case 1:
                value.copyTo(topRight);
                break;
            case 2:
                value.copyTo(bottomRight);
                break;
            case 3:
                value.copyTo(bottomLeft);
                break;
        }
    }

    public final int size() {
        return 4;
    }

    public Quadrangle() {
    }

    public Quadrangle(Quadrilateral b) {
        // Rounds by adding 0.5 and truncating toward zero: 2.4 gives 2 and 2.6 gives 3, while -1.2
        // gives (int)(-0.7) = 0.
        topLeft = new IntPoint((int) (b.topLeft.getX() + 0.5f), (int) (b.topLeft.getY() + 0.5f));
        topRight = new IntPoint((int) (b.topRight.getX() + 0.5f), (int) (b.topRight.getY() + 0.5f));
        bottomRight = new IntPoint((int) (b.bottomRight.getX() + 0.5f), (int) (b.bottomRight.getY() + 0.5f));
        bottomLeft = new IntPoint((int) (b.bottomLeft.getX() + 0.5f), (int) (b.bottomLeft.getY() + 0.5f));
    }

    /**
     Initializes a new instance of the {@link Quadrangle} class copying from specified instance.

     @param src The quadrangle to copy from.
     */
    public Quadrangle(Quadrangle src) {
        // Coordinates are copied into this object's own point objects, which are separate from
        // those of src.
        src.topLeft.copyTo(this.topLeft);
        src.topRight.copyTo(this.topRight);
        src.bottomRight.copyTo(this.bottomRight);
        src.bottomLeft.copyTo(this.bottomLeft);
    }

    public Quadrangle(IntPoint topLeft, IntPoint topRight, IntPoint bottomRight, IntPoint bottomLeft) {
        topLeft.copyTo(this.topLeft);
        topRight.copyTo(this.topRight);
        bottomRight.copyTo(this.bottomRight);
        bottomLeft.copyTo(this.bottomLeft);
    }

    public Quadrangle(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        this.topLeft = IntPoint.fromAwt(topLeft);
        this.topRight = IntPoint.fromAwt(topRight);
        this.bottomRight = IntPoint.fromAwt(bottomRight);
        this.bottomLeft = IntPoint.fromAwt(bottomLeft);
    }

    public final Bounds bounds() {
        ExtremePoints extP = new ExtremePoints(this);
        return extP.toRect();
    }

    public boolean equals(Object obj) {
        // A non-Quadrangle argument yields null here and therefore false.
        Quadrangle other = BitUtil.tryCast(obj, Quadrangle.class);
        return  null != other &&
                IntPoint.isEqual(this.topLeft, other.topLeft) &&
                IntPoint.isEqual(this.topRight, other.topRight) &&
                IntPoint.isEqual(this.bottomRight, other.bottomRight) &&
                IntPoint.isEqual(this.bottomLeft, other.bottomLeft);
    }

    public int hashCode() {
        int hash = -1735362238;
        // Mixes the corners in the same order that equals compares them.
        hash = hash * -1521134295 + this.topLeft.hashCode();
        hash = hash * -1521134295 + topRight.hashCode();
        hash = hash * -1521134295 + bottomRight.hashCode();
        hash = hash * -1521134295 + bottomLeft.hashCode();
        return hash;
    }

    public List<IntPoint> asList() {
        // Arrays.asList yields a fixed-size list holding the corner objects themselves, so
        // changing a listed point changes this quadrangle.
        return Arrays.asList(this.topLeft, this.topRight, this.bottomRight, this.bottomLeft);
    }
}

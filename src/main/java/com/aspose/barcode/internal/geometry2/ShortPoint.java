/*
 * Holds a pair of 16-bit coordinates with conversions to and from IntPoint and PointF, copying and
 * value equality. Every int-taking entry point narrows to short. clone, Clone and CloneTo all go
 * through copy or copyTo, so each copy carries just the two coordinates.
 */
package com.aspose.barcode.internal.geometry2;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * A simple struct of two shorts
 */

public class ShortPoint extends BaseRecord {
    public short xCoord;
    public short yCoord;

    public ShortPoint() {
    }

    public ShortPoint(short coordX, short coordY) {
        this();
        this.xCoord = coordX;
        this.yCoord = coordY;
    }

    /**
     * Narrowing drops high bits: of(70000, 1) gives x 4464.
     */
    public static ShortPoint of(int x, int y) {
        return new ShortPoint((short) x, (short) y);
    }

    public static ShortPoint fromLld(IntPoint point) {
        return new ShortPoint((short) point.getX(), (short) point.getY());
    }

    public IntPoint toIntPoint() {
        return new IntPoint(xCoord, yCoord);
    }

    public PointF toSize() {
        return new PointF(xCoord, yCoord);
    }

    /**
     * Overwrites dest's fields instead of creating an object, so dest must be non-null.
     */
    public void copyTo(ShortPoint dest) {
        dest.xCoord = this.xCoord;
        dest.yCoord = this.yCoord;
    }

    public ShortPoint copy() {
        ShortPoint result = new ShortPoint(this.xCoord, this.yCoord);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(ShortPoint obj) {
        return obj.xCoord == xCoord && obj.yCoord == yCoord;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is checked first, then identity, then type, so a subclass instance with equal
        // coordinates still counts as equal.
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }

        if (!(obj instanceof ShortPoint)) {
            return false;
        }

        return sameAs((ShortPoint) obj);
    }

    /**
     * Symmetric in its inputs: (3, 5) and (5, 3) both give 6, and any point with x equal to y
     * gives 0.
     */
    public int xorHash() {
        return xCoord ^ yCoord;
    }


    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        copyTo((ShortPoint) dest);
    }
}

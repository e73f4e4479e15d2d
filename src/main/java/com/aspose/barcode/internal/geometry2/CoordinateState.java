/*
 * Holds five integer points plus flags, and exposes the start point as its position and X/Y for a
 * positioned container. getX, getY and getPosition all read start, and the setters write into that
 * same point, so moving the state moves start. equals and hashCode use the same eight values.
 */
package com.aspose.barcode.internal.geometry2;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;

public class CoordinateState implements Positioned {
    public IntPoint start = new IntPoint();
    public IntPoint end = new IntPoint();
    public IntPoint center = new IntPoint();
    public IntPoint min = new IntPoint();
    public IntPoint max = new IntPoint();
    public int flags = 0;


    public int getX() {
        return start.getX();
    }

    public void setX(int value) {
        // The value is narrowed to short, so out-of-range input wraps: setX(40000) stores -25536.
        start.setX((short) value);
    }


    public int getY() {
        return start.getY();
    }

    public void setY(int value) {
        start.setY((short) value);
    }


    @Override
    public boolean equals(Object obj) {
        CoordinateState coordinateState = (CoordinateState) obj;
        if (coordinateState == null) {
            return false;
        }
        // Points are compared by coordinates, so two states holding equal but distinct points are
        // equal.
        return samePoint(start, coordinateState.start)
                && samePoint(end, coordinateState.end)
                && samePoint(center, coordinateState.center)
                && samePoint(min, coordinateState.min)
                && samePoint(max, coordinateState.max)
                && flags == coordinateState.flags
                && getX() == coordinateState.getX()
                && getY() == coordinateState.getY();
    }

    /**
     * Two nulls or the same reference count as equal; a single null is unequal.
     */
    private static boolean samePoint(IntPoint a, IntPoint b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.getX() == b.getX() && a.getY() == b.getY();
    }

    @Override
    public IntPoint getPosition() {
        // Returns the live start point, not a copy, so changes through it alter this state.
        return start;
    }


    @Override
    public int hashCode() {
        // Folds the field hashes in the same order that equals compares them, with int overflow
        // wrapping silently.
        return (((((((1586150605 * -1521134295 + start.hashCode()) * -1521134295 +
                end.hashCode()) * -1521134295 + center.hashCode()) * -1521134295 +
                min.hashCode()) * -1521134295 + max.hashCode()) * -1521134295 +
                Int32Utils.asInt(flags)) * -1521134295 + Int32Utils.asInt(getX())) * -1521134295 +
                Int32Utils.asInt(getY());
    }
}

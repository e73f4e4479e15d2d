package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;

public class CircularAlignment extends AbstractAlignment {
    private final float radius;
    private final boolean clockwise;

    /**
     * Constructs a CircularAlignment with the specified alignment.
     * 
     * @param radius - Half the length of the offset.
     * @param clockwise - true to place the offset clockwise from the direction, false for counterclockwise.
     */
    public CircularAlignment(float radius, boolean clockwise) {
        this.radius = radius;
        this.clockwise = clockwise;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Box normalAt(float x, float y) {
        Box result = new Box();
        float length = x * x + y * y;
        // A zero direction yields all zeros, which avoids dividing by a zero length.
        if (length == 0) {
            result.minX = 0;
            result.minY = 0;
            result.maxX = 0;
            result.maxY = 0;
        } else {
            length = (float) Math.sqrt(length);
            // The min side stays on the path; max is the perpendicular of length 2 * radius, for
            // example direction (0,1) with radius 3 gives (6, 0).
            result.minX = 0;
            result.minY = 0;
            result.maxX = 2 * y * radius / length;
            result.maxY = -(2 * x * radius) / length;
            // Counterclockwise mirrors the offset to the other side.
            if (!clockwise) {
                result.maxX = -result.maxX;
                result.maxY = -result.maxY;
            }
        }
        return result;
    }
}

package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;

public class ArcAlignment extends AbstractAlignment {
    private final float radius;
    private final boolean clockwise;
    private final float scaleX;
    private final float scaleY;

    /**
     * Constructs an ArcAlignment with the specified alignment.
     * 
     * @param radius - Half the length of the offset.
     * @param clockwise - true to place the offset clockwise from the direction, false for counterclockwise.
     * @param scaleX - The scaling along the x-axis.
     * @param scaleY - The scaling along the y-axis.
     */
    public ArcAlignment(float radius, boolean clockwise, float scaleX, float scaleY) {
        this.radius = radius;
        this.clockwise = clockwise;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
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
            // The min side stays on the path; the max side lies 2 * radius along the
            // perpendicular, for example direction (1,0) with radius 1 and unit scale gives max
            // (0, -2).
            result.minX = 0;
            result.minY = 0;
            result.maxX = 2 * y * radius * scaleX / length;
            result.maxY = -(2 * x * radius * scaleY) / length;
            // Counterclockwise flips the offset to the opposite side.
            if (!clockwise) {
                result.maxX = -result.maxX;
                result.maxY = -result.maxY;
            }
        }
        return result;
    }
}

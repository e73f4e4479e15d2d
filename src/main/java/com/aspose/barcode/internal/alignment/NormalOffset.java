/*
 * Offsets a point to both sides of a direction by a fixed width, returning the two perpendicular
 * offsets as the min and max corners of a box.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;

/**
 * Offsets perpendicular to a segment direction by a fixed width.
 */
public class NormalOffset extends AbstractAlignment {

    private final float lineWidth;

    public NormalOffset(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public Box normalAt(float x, float y) {
        Box result = new Box();
        float magSq = x * x + y * y;
        if (magSq == 0) {
            result.minX = 0;
            result.minY = 0;
        } else {
            // For direction (3, 4) and width 2 the magnitude is 5, so min becomes (1.6, -1.2) and
            // max (-1.6, 1.2).
            float mag = (float) Math.sqrt(magSq);
            result.minX = y * lineWidth / mag;
            result.minY = -(x * lineWidth) / mag;
        }
        result.maxX = -result.minX;
        result.maxY = -result.minY;
        return result;
    }
}

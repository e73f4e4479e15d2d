package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;

public class PerpendicularAlignment extends AbstractAlignment {
    private final float scaleX, scaleY, scaleZ;

    /**
     * Constructs a PerpendicularAlignment whose offsets are perpendicular to the direction and scaled per component.
     * 
     * @param scaleX - The common length factor of the offset.
     * @param scaleY - The scaling of the offset's x component.
     * @param scaleZ - The scaling of the offset's y component.
     */
    public PerpendicularAlignment(float scaleX, float scaleY, float scaleZ) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    @Override
    public Box normalAt(float x, float y) {
        Box result = new Box();
        float length = x * x + y * y;
        // Zero direction gives a zero offset and avoids dividing by a zero length.
        if (length == 0) {
            result.minX = 0;
            result.minY = 0;
        } else {
            // The offset is the unit perpendicular (y, -x) times scaleX, then scaleY or scaleZ per
            // component; for direction (3,4) with scales 1, 1, 1, min is (0.8, -0.6).
            length = (float) Math.sqrt(length);
            result.minX = y * scaleX * scaleY / length;
            result.minY = -(x * scaleX * scaleZ) / length;
        }
        // The max side mirrors the min side.
        result.maxX = -result.minX;
        result.maxY = -result.minY;
        return result;
    }
}

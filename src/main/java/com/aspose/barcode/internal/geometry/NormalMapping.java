package com.aspose.barcode.internal.geometry;

/**
 * Maps a segment direction to the stroke offset of a transformed pen: the unit perpendicular
 * (y, -x) of the direction, scaled by the half width and passed through the pen's 2x2 matrix.
 */
public final class NormalMapping {
    private final float halfWidth;
    /**
     * The 2x2 matrix maps x' = scaleX x + shearX y and y' = shearY x + scaleY y.
     */
    private final float scaleX, shearX, shearY, scaleY;

    private NormalMapping(float halfWidth, float scaleX, float shearX, float shearY, float scaleY) {
        this.halfWidth = halfWidth;
        this.scaleX = scaleX;
        this.shearX = shearX;
        this.shearY = shearY;
        this.scaleY = scaleY;
    }

    public static NormalMapping fromMatrix(float halfWidth, float scaleX, float shearX, float shearY, float scaleY) {
        return new NormalMapping(halfWidth, scaleX, shearX, shearY, scaleY);
    }

    /**
     * The direction must not be zero; for direction (3, 4), half width 1 and the identity matrix
     * the result is (0.8, -0.6).
     */
    public float[] map(float x, float y) {
        // A zero direction makes length zero and the result NaN.
        float length = (float) Math.sqrt(x * x + y * y);
        float nx = y * halfWidth / length;
        float ny = -x * halfWidth / length;
        // With scale 2 on both axes, (0.8, -0.6) becomes (1.6, -1.2).
        return new float[] {scaleX * nx + shearX * ny, shearY * nx + scaleY * ny};
    }
}

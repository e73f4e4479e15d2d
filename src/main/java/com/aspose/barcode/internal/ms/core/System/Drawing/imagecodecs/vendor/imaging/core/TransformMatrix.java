/*
 * Holds the six terms of a 2D affine transform as final values, set once in the constructor and
 * read through the getters.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * The six terms of a 2D affine transform: M11, M12, M21, M22, OffsetX, OffsetY.
 */
public class TransformMatrix {
    private final float m11;
    private final float m12;
    private final float m21;
    private final float m22;
    private final float offsetX;
    private final float offsetY;

    /**
     * Arguments come in the same order as the getters; the identity transform is (1, 0, 0, 1, 0,
     * 0).
     */
    public TransformMatrix(float m11, float m12, float m21, float m22, float offsetX, float offsetY) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getM11() {
        return this.m11;
    }

    public float getM12() {
        return this.m12;
    }

    public float getM21() {
        return this.m21;
    }

    public float getM22() {
        return this.m22;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }
}

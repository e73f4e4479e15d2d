/*
 * Measurable holding a float x and y, each read and written directly without checks.
 */
package com.aspose.barcode.internal.drawing6;

public class Vector2 extends Measurable {
    private float x;
    private float y;

    public final float getX() {
        return this.x;
    }

    public final void setX(float value) {
        this.x = value;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float value) {
        this.y = value;
    }
}

/*
 * Record with a float x and y and an int order, each stored and read directly; Transform refers to
 * one through its offset field.
 */
package com.aspose.barcode.internal.drawing6;

public final class Offset extends Record {
    private float x;
    private float y;
    private int order;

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

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int value) {
        this.order = value;
    }
}

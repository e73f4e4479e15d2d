/*
 * A Record holding a kind, a weight, a float scale and a Pen.
 */
package com.aspose.barcode.internal.drawing6;

public class Style extends Record {
    private int kind;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    private int weight;

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    /**
     * No range is enforced; zero and negative scales are stored unchanged.
     */
    private float scale;

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    /**
     * The field is named brush but holds a Pen, stored by reference.
     */
    private Pen brush;

    public final Pen getBrush() {
        return brush;
    }

    public final void setBrush(Pen value) {
        brush = value;
    }

}

/*
 * Configurable holding a text string together with layout numbers: a float angle and int position,
 * height, offset and length.
 */
package com.aspose.barcode.internal.drawing6;

public class Label extends Configurable {
    private float angle;
    private int position;
    private int height;
    private int offset;
    /**
     * length is stored on its own: setText does not update it, and setLength does not touch text.
     */
    private int length;
    /**
     * text stays null until setText is called.
     */
    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int value) {
        this.length = value;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float value) {
        this.angle = value;
    }
}

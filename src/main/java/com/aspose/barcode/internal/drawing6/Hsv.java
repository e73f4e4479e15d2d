/*
 * A Command2 holding hue, saturation and brightness as plain integers.
 */
package com.aspose.barcode.internal.drawing6;

public final class Hsv extends Command2 {
    private int hue;

    public final int getHue() {
        return hue;
    }

    public final void setHue(int value) {
        hue = value;
    }

    private int saturation;

    public final int getSaturation() {
        return saturation;
    }

    public final void setSaturation(int value) {
        saturation = value;
    }

    /**
     * getValue and setValue read and write this field, so the accessor names differ from the field
     * name.
     */
    private int brightness;

    public final int getValue() {
        return brightness;
    }

    public final void setValue(int value) {
        brightness = value;
    }

}

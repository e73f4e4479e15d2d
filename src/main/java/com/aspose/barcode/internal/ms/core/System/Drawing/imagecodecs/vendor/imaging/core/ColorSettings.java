/*
 * Holds a foreground and a background colour as packed ints; the background starts as white and
 * the foreground as 0 until set.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import java.awt.Color;

public class ColorSettings {
    private int foregroundColor;
    private int backgroundColor = ColorUtils.toInt(Color.WHITE);

    public int getForegroundColor() {
        return this.foregroundColor;
    }

    public void setForegroundColor(int color) {
        this.foregroundColor = color;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}

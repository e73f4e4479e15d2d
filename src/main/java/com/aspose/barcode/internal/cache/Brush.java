/*
 * Holds a colour as one packed ARGB int; fromColor and toColor convert it to and from an AWT Color
 * with alpha kept, and copy or copyTo duplicate the value into a separate brush.
 */
package com.aspose.barcode.internal.cache;

import java.awt.Color;

/**
 * A solid colour setting; it is copied into other brushes rather than shared.
 */
public class Brush {
    private static final Brush defaultForeground = fromColor(Color.BLACK);
    private static final Brush defaultBackground = fromColor(Color.WHITE);

    /**
     * Opaque black until fromColor or copyTo overwrites it.
     */
    private int argb = 0xFF000000;

    public static Brush defaultForeground() {
        return defaultForeground;
    }

    public static Brush defaultBackground() {
        return defaultBackground;
    }

    public static Brush fromColor(Color color) {
        Brush brush = new Brush();
        brush.argb = color.getRGB();
        return brush;
    }

    public static Color toColor(Brush brush) {
        return new Color(brush.argb, true);
    }

    public Brush copy() {
        Brush brush = new Brush();
        copyTo(brush);
        return brush;
    }

    public void copyTo(Brush target) {
        target.argb = argb;
    }
}

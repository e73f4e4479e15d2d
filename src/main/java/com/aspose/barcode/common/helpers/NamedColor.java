/*
 * Holds one color name with its red, green and blue values and scores how far another RGB triple
 * lies from it.
 */
package com.aspose.barcode.common.helpers;

public class NamedColor {
    public int red;
    public int green;
    public int blue;

    public String name;

    public NamedColor(String name, int r, int g, int b) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.name = name;
    }

    public int distanceTo(int r, int g, int b) {
        // Sum of squared channel differences, integer-divided by 3; e.g. 250,0,0 against 255,0,0
        // gives 25/3 = 8.
        return ((r - red) * (r - red) + (g - green) * (g - green) + (b - blue) * (b - blue))/3;
    }

    public String getName() {
        return name;
    }
}

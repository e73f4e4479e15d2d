/*
 * Holds two coordinate ranges and a flag taken from three corners of a quadrangle; the flipped
 * form swaps the axes.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.common.Quadrangle;

public class Bounds
{
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public boolean flipped;
    
    public Bounds(final int x1, final int y1, final int x2, final int y2, final boolean flipped) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.flipped = flipped;
    }
    
    /**
     * Fills x1 and y1 with the left and right X, and x2 and y2 with the top and bottom Y. Corners
     * (10,20), (50,20) and (10,80) give (10, 50, 20, 80), and ofRectFlipped gives (20, 80, 10, 50,
     * true).
     */
    public static Bounds ofRect(final Quadrangle quadrangle) {
        return new Bounds(quadrangle.topLeft.getX(), quadrangle.topRight.getX(), quadrangle.topLeft.getY(), quadrangle.bottomLeft.getY(), false);
    }
    
    public static Bounds ofRectFlipped(final Quadrangle quadrangle) {
        return new Bounds(quadrangle.topLeft.getY(), quadrangle.bottomLeft.getY(), quadrangle.topLeft.getX(), quadrangle.topRight.getX(), true);
    }
    
    public Bounds() {
    }
}

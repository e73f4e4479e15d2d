/*
 * Mutable integer point with public x and y, both starting at zero.
 */
package com.aspose.barcode.internal.layout5;

public class Point2 {
    public int x = 0;
    public int y = 0;

    public Point2() {
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

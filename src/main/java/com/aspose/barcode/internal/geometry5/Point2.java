/*
 * A mutable pair of public int coordinates, set by the constructor and free to change afterward.
 */
package com.aspose.barcode.internal.geometry5;

public class Point2
{
    public int x = 0;
    public int y = 0;

    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}

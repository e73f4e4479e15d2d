/*
 * Pairs a positioned item with its position, read once when the pair is created.
 */
package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class PointItem<T extends Positioned>
{
    public T item;
    public IntPoint point = new IntPoint();
    
    public PointItem(T e)
    {
        item = e;
        e.getPosition().copyTo(point);
    }
}

/*
 * Describes a grid of points by its counts on two axes and a lookup by two indices.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.drawing3.IntPoint;

public interface PointGrid
{
    int getXCount();
    
    int getYCount();
    
    IntPoint getPoint(final int p0, final int p1);
}

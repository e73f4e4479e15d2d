package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.IntPoint;

//   A simple interface for the items supported by PointIndex used in the
//   point based querying. Every item should give access to the position of its
//   representative as IntPoint.
public interface Positioned
{
    /**
     * Should give a point whose value stays the same while the item is indexed, because the index
     * keeps a copy taken at insert time.
     */
    IntPoint getPosition();
}

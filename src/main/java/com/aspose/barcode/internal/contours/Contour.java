/*
 * Holds one connected region's pixel points; the constructor stores the given list itself, without
 * copying it.
 */
package com.aspose.barcode.internal.contours;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.geometry2.ShortPoint;

/** The pixels of one connected region. */
public class Contour {
    public ObjectList<ShortPoint> points;

    public Contour(ObjectList<ShortPoint> points) {
        this.points = points;
    }
}

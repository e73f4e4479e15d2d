/*
 * Holds ShapeSet entries in insertion order; getShapes returns the same mutable list, so changes
 * made through it affect this object.
 */
package com.aspose.barcode.internal.shapes2;

import java.util.ArrayList;
import java.util.List;

public class ShapeList {

    private final List<com.aspose.barcode.internal.shapes2.ShapeSet> shapes = new ArrayList<>();

    public void addShape(com.aspose.barcode.internal.shapes2.ShapeSet shapeSet) {
        shapes.add(shapeSet);
    }

    public List<com.aspose.barcode.internal.shapes2.ShapeSet> getShapes() {
        return shapes;
    }
}

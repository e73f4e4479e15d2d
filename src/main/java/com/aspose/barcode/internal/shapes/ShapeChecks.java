package com.aspose.barcode.internal.shapes;

import java.awt.Shape;
import java.awt.geom.PathIterator;

/**
 * Tests on shapes before their coordinates are adjusted.
 */
public final class ShapeChecks {
    private ShapeChecks() {
    }

    /**
     * True when the shape is made of straight segments only, so moving its points keeps its
     * edges straight.
     */
    public static boolean isSnappable(Shape shape) {
        float[] coords = new float[6];
        // A null transform gives the shape's own unflattened segments, so curves arrive as QUADTO
        // or CUBICTO.
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(coords);
            if (type == PathIterator.SEG_QUADTO || type == PathIterator.SEG_CUBICTO) {
                return false;
            }
        }
        // A shape with no segments also passes.
        return true;
    }
}

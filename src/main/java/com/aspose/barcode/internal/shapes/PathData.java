package com.aspose.barcode.internal.shapes;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.HashSet;

/**
 * A path copied from a shape, with the indices of the points that start a marked subpath.
 */
public class PathData extends Path2D.Float {
    /**
     * Starts empty and is not filled from the shape; the getter hands out this same set.
     */
    private final HashSet<Integer> startIndices = new HashSet<Integer>();

    public PathData(Shape shape) {
        super(shape);
    }

    public HashSet<Integer> getStartIndices() {
        return startIndices;
    }
}

package com.aspose.barcode.internal.rounding;

import com.aspose.barcode.internal.pathmapping.CoordinateMapper;
import com.aspose.barcode.internal.pathmapping.PathTransforms;
import com.aspose.barcode.internal.shapes.ShapeChecks;
import java.awt.Shape;

/**
 * Static helpers that pass every coordinate of a shape through one CoordinateMapper using
 * PathTransforms.
 */
public class ShapeRounding {

    /**
     * Snaps the shape's coordinates to a grid of 1/8 horizontally and
     * 1/4 vertically.
     */
    public static Shape snapToEighthPixel(Shape path) {
        final CoordinateMapper rounder = new GridSnapper();
        return PathTransforms.transformShape(path, rounder);
    }

    /**
     * Snaps coordinates just above n.5 down to n.5, but only for shapes
     * that pass the snapping check; other shapes are returned unchanged.
     */
    public static Shape snapHalfPixel(Shape path) {
        // Only shapes accepted by ShapeChecks.isSnappable are snapped; any other shape is returned
        // as the same instance.
        if (ShapeChecks.isSnappable(path)) {
            final CoordinateMapper rounder = new HalfPixelRounder();
            return PathTransforms.transformShape(path, rounder);
        }

        return path;
    }

    /**
     * Rounds every coordinate to a whole number, rounding down unless the
     * fractional part exceeds 0.531176.
     */
    public static Shape roundToPixel(Shape path)
    {
        // CeilingRounder holds no state, so a fresh one per call costs nothing and needs no
        // sharing.
        final CoordinateMapper rounder = new CeilingRounder();
        return PathTransforms.transformShape(path, rounder);
    }
}

package com.aspose.barcode.internal.tiling;

import com.aspose.barcode.internal.drawing3.PointF;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Mirrors a tile inside its own bounds, horizontally and/or vertically, for flipped wrap modes.
 */
public class TileFlipper {
    private final boolean mirrorX;
    private final boolean mirrorY;

    public TileFlipper(boolean mirrorX, boolean mirrorY) {
        this.mirrorX = mirrorX;
        this.mirrorY = mirrorY;
    }

    /**
     * An axis is mirrored only when this flipper mirrors it and the tile's flag for it is set.
     */
    public Shape flipShape(Shape shape, Rectangle2D bounds, boolean flipX, boolean flipY) {
        AffineTransform t = flipTransform(bounds, flipX, flipY);
        // When neither axis flips, the same shape object is returned without a copy.
        return t.isIdentity() ? shape : t.createTransformedShape(shape);
    }

    public PointF flipPoint(PointF point, Rectangle2D bounds, boolean flipX, boolean flipY) {
        AffineTransform t = flipTransform(bounds, flipX, flipY);
        double[] p = {point.getX(), point.getY()};
        // The point is transformed in place in the array, then narrowed to float.
        t.transform(p, 0, p, 0, 1);
        return new PointF((float) p[0], (float) p[1]);
    }

    /**
     * Mirroring about the centre line maps x to minX + maxX - x, and likewise for y.
     */
    private AffineTransform flipTransform(Rectangle2D bounds, boolean flipX, boolean flipY) {
        // Both switches must be on for an axis to mirror.
        boolean fx = mirrorX && flipX, fy = mirrorY && flipY;
        // Example: with bounds x from 10 to 30, x' = 40 - x, so 10 maps to 30 and 25 maps to 15.
        return new AffineTransform(fx ? -1 : 1, 0, 0, fy ? -1 : 1,
                fx ? bounds.getMinX() + bounds.getMaxX() : 0, fy ? bounds.getMinY() + bounds.getMaxY() : 0);
    }
}

package com.aspose.barcode.internal.mapping;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Maps a device point back into the brush's space, then folds it into the brush rectangle by the
 * brush's wrap mode: tiled (0), tiled and mirrored on odd tiles in x (1), y (2) or both (3), or
 * left as it is for clamp (4).
 */
public final class PointMapper {
    private final AffineTransform inverse;
    private final RectF bounds;
    private final int wrapMode;

    public PointMapper(LinearGradientBrush brush, Matrix shapeToScreenTransform) {
        AffineTransform inv;
        try {
            inv = shapeToScreenTransform.getTransform().createInverse();
        } catch (NoninvertibleTransformException e) {
            // A singular transform falls back to identity, so device points are used as brush
            // points.
            inv = new AffineTransform();
        }
        this.inverse = inv;
        this.bounds = brush.getTransform();
        this.wrapMode = brush.getWrapMode();
    }

    public PointF map(PointF point) {
        Point2D p = inverse.transform(new Point2D.Float(point.getX(), point.getY()), null);
        // Clamp mode returns the brush-space point without folding.
        if (wrapMode == 4)
            return new PointF((float) p.getX(), (float) p.getY());
        return new PointF(fold(p.getX(), bounds.getX(), bounds.getWidth(), wrapMode == 1 || wrapMode == 3),
                fold(p.getY(), bounds.getY(), bounds.getHeight(), wrapMode == 2 || wrapMode == 3));
    }

    private static float fold(double v, float start, float size, boolean mirror) {
        // A zero or negative size leaves the coordinate as it is.
        if (size <= 0)
            return (float) v;
        // Floor keeps the offset in 0..size even before start: with start 0 and size 10, 23 gives
        // 3 and -3 gives 7.
        double tile = Math.floor((v - start) / size);
        double offset = v - start - tile * size;
        // Odd tiles are reflected: with size 10, 13 gives 7, and -3 (tile -1) gives 3.
        if (mirror && ((long) tile & 1) != 0)
            offset = size - offset;
        return (float) (start + offset);
    }
}

package com.aspose.barcode.internal.pathgeom;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Encapsulates flip transform logic for drawing assets.
 */
public class FlipTransform {
    private final boolean flipX;
    private final boolean flipY;

    public FlipTransform(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /**
     * Applies flip transformation to a Shape.
     *
     * @param path        original shape
     * @param bounds      bounding box
     * @param flipXShape  specific X flip flag for this shape
     * @param flipYShape  specific Y flip flag for this shape
     * @return transformed shape
     */
    public Shape flipShape(Shape path, Rectangle2D bounds, boolean flipXShape, boolean flipYShape) {
        // A flip happens on an axis only when both the instance flag and the per-call flag for
        // that axis are set.
        boolean doFlipX = flipX && flipXShape;
        boolean doFlipY = flipY && flipYShape;
        if (!doFlipX && !doFlipY) {
            // Returns the same object when nothing flips, so callers can get back the very shape
            // they passed in.
            return path;
        }

        Matrix tx = buildFlipTransform(bounds, doFlipX, doFlipY);
        return MatrixUtil.transformShape(tx, path);
    }

    /**
     * Applies flip transformation to a PointF.
     *
     * @param point      PointF to flip
     * @param bounds     bounding box
     * @param flipXShape specific X flip flag
     * @param flipYShape specific Y flip flag
     * @return transformed PointF
     */
    public PointF flipPath(PointF point, Rectangle2D bounds, boolean flipXShape, boolean flipYShape) {
        boolean doFlipX = flipX && flipXShape;
        boolean doFlipY = flipY && flipYShape;
        if (!doFlipX && !doFlipY) {
            return point;
        }

        Matrix tx = buildFlipTransform(bounds, doFlipX, doFlipY);
        return PointDistance.transformPoint(point, tx);
    }

    /**
     * Builds a flip transformation matrix around the center of the bounds.
     */
    private Matrix buildFlipTransform(Rectangle2D bounds, boolean flipXApplies, boolean flipYApplies) {
        // Translating by twice the centre and scaling by -1 gives a mirror about the centre, x' =
        // 2*cx - x. For example, bounds 10..30 give cx = 20, so x = 12 maps to 28 and the shape
        // stays inside its bounds.
        Matrix m = new Matrix();
        m.translate2(
                flipXApplies ? (float) (2.0 * bounds.getCenterX()) : 0f,
                flipYApplies ? (float) (2.0 * bounds.getCenterY()) : 0f
        );
        // An axis that does not flip gets translation 0 and scale 1, so it is left unchanged.
        m.scale(flipXApplies ? -1f : 1f, flipYApplies ? -1f : 1f);
        return m;
    }
}

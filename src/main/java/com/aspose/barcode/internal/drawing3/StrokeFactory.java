/*
 * Turns pen settings into an AWT Stroke: a BasicStroke with miter joins, the mapped cap and the
 * dash array, wrapped when the pen has a non-identity, invertible transform. The wrapper maps the
 * path back by the inverse, strokes it there and maps the outline forward, so the nib takes the
 * pen transform while the path stays where it was.
 */
package com.aspose.barcode.internal.drawing3;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Makes the AWT stroke of a pen. Caps: 0 flat, 1 square, 2 round; any other cap is drawn flat.
 * Dashed lines take the dash cap. A pen transform shapes the pen nib, not the path.
 */
final class StrokeFactory {

    private StrokeFactory() {
    }

    static Stroke createStroke(float width, int startCap, int endCap, int alignment, float miterLimit, float[] dashes,
            float dashOffset, AffineTransform penTransform, AffineTransform deviceTransform, int mode) {
        // The short form passes dash cap 0 and no canvas.
        return createStroke(width, startCap, endCap, alignment, miterLimit, dashes, dashOffset, 0, penTransform,
                deviceTransform, mode, null);
    }

    static Stroke createStroke(float width, int startCap, int endCap, int alignment, float miterLimit, float[] dashes,
            float dashOffset, int dashCap, AffineTransform penTransform, AffineTransform deviceTransform, int mode,
            GraphicsCanvas canvas) {
        boolean dashed = dashes != null && dashes.length > 0;
        // A dashed stroke takes dashCap, a solid one startCap; an empty dash array counts as
        // solid, and the miter limit is raised to at least 1, the smallest BasicStroke accepts.
        final BasicStroke stroke = new BasicStroke(width, awtCap(dashed ? dashCap : startCap), BasicStroke.JOIN_MITER,
                Math.max(1f, miterLimit), dashed ? dashes : null, dashOffset);
        if (penTransform == null || penTransform.isIdentity())
            return stroke;
        final AffineTransform nib = penTransform;
        final AffineTransform inverse;
        try {
            inverse = nib.createInverse();
        } catch (NoninvertibleTransformException e) {
            // A singular pen transform cannot be undone around the path, so the plain stroke is
            // returned.
            return stroke;
        }
        return new Stroke() {
            public Shape createStrokedShape(Shape shape) {
                // With a pen that scales y by 2, a horizontal path at y 0 is unchanged by the
                // inverse, stroked w thick, then scaled into a band 2w thick.
                return nib.createTransformedShape(stroke.createStrokedShape(inverse.createTransformedShape(shape)));
            }
        };
    }

    private static int awtCap(int cap) {
        switch (cap) {
            case 1:
                return BasicStroke.CAP_SQUARE;
            case 2:
                return BasicStroke.CAP_ROUND;
            default:
                return BasicStroke.CAP_BUTT;
        }
    }
}

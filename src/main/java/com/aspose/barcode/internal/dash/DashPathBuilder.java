/*
 * Turns a pen's dash settings into a DashingPathConsumer that writes dashed geometry to a sink,
 * and picks a cap renderer from the pen's dash cap. createDashPath returns no consumer for dash
 * style 0, or for style 5 with a one-entry pattern. Otherwise it scales the pattern by the pen
 * width, derives the starting phase from those scaled lengths, and builds the consumer. When a
 * dash cap is set, each dash is shortened by one width and each gap lengthened by one width. For
 * paths with curves, the phase is also shifted.
 */
package com.aspose.barcode.internal.dash;

import com.aspose.barcode.internal.alignment.CircularAlignment;
import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.shapes3.AffineShapeRenderer;
import com.aspose.barcode.internal.shapes3.EllipseRenderer;
import com.aspose.barcode.internal.shapes3.LineShapeRenderer;
import com.aspose.barcode.internal.shapes3.NullShapeRenderer;
import com.aspose.barcode.internal.shapes3.ShapeRenderer;

/**
 * Builds dash-pattern path consumers and line caps for a pen.
 */
public class DashPathBuilder {
    public static DashingPathConsumer createDashPath(Pen pen, GraphicsPath path, PathSink sink) {
        if (pen.getDashStyle() == 0) {
            return null;
        }

        if (pen.getDashStyle() == 5 && pen.getDashPattern().length == 1) {
            return null;
        }

        boolean hasCurves = path.hasCurves();
        // The scaled pattern must exist before the phase, because the phase sums the scaled
        // entries.
        float[] fs = scaleDashes(pen);
        float phase = computeDashPhase(pen, hasCurves, fs);
        return new DashingPathConsumer(phase, fs, sink);
    }

    private static float computeDashPhase(Pen pen, boolean z, float[] dashes) {
        // The offset is in pen widths: offset 2 with width 3 gives a phase of 6.
        float f = pen.getDashOffset() * pen.getWidth();
        // The consumer's constructor rejects a negative phase. Adding one full scaled pattern
        // first keeps the result at the same point in the cycle while leaving room to subtract a
        // width. Example: pattern {3,1}, width 2 and a cap scale to {4,4}, so offset 0 gives 0 + 8
        // - 2 = 6.
        if (pen.getDashCap() != 0 && z) {
            float sum = 0;
            float[] values = dashes;
            for (float value : values) {
                sum += value;
            }

            f = f + sum - pen.getWidth();
        }

        return f;
    }

    private static float[] scaleDashes(Pen pen) {
        float width = pen.getWidth();
        float[] fs = pen.getDashPattern();
        // An odd-length pattern gets a trailing zero entry, so dash and gap entries always pair
        // up. For example, {3} with width 2 becomes {6,0}.
        float[] scaled = new float[(fs.length % 2 == 0) ? fs.length : fs.length + 1];
        for (int i = 0; i < fs.length; i++) {
            scaled[i] = fs[i] * width;
        }

        if (pen.getDashCap() != 0) {
            for (int i = 0; i < scaled.length; i++) {
                if (i % 2 == 0) {
                    scaled[i] -= width;
                    // Dashes are clamped to a thousandth of the width so a capped dash never
                    // reaches zero or goes negative. For example, {1,1} at width 2 gives
                    // {0.002,4}.
                    scaled[i] = Math.max(scaled[i], width * 0.001f);
                } else {
                    scaled[i] += width;
                }
            }
        }

        return scaled;
    }

    /**
     * Cap 0 gives a renderer from NullShapeRenderer, cap 2 an ellipse renderer, and cap 3 depends
     * on the node and the transform. Any other cap value, including 1, throws.
     */
    public static ShapeRenderer createLineCap(Pen pen, OutlineNode node) {
        switch (pen.getDashCap()) {
            case 0:
                return new NullShapeRenderer();
            case 2:
                return new EllipseRenderer();
            case 3:
                // For a CircularAlignment node, cap 3 produces no renderer at all.
                if (node instanceof CircularAlignment) {
                    return null;
                }

                if (pen.getTransform().isIdentity()) {
                    return new LineShapeRenderer();
                }

                // A non-identity pen transform needs the affine renderer, which is given half the
                // pen width together with the transform.
                return new AffineShapeRenderer(pen.getWidth() / 2, pen.getTransform().toAffineTransform());
            default:
                throw new InvalidEnumArgumentException("DashCap");
        }
    }
}

/*
 * Picks a render handler for one end of a stroke, using the pen from the shape context's stroke
 * parameters, or returns null when none applies. The select flag chooses between the start cap
 * code and the end cap code. A switch then maps that code to a tip class. Some tips are built from
 * the pen width and transform, others from the context's transform and stroke parameters.
 */
package com.aspose.barcode.internal.render;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.path.ShapeContext;
import com.aspose.barcode.internal.rrl.ScaledPathRenderer;
import com.aspose.barcode.internal.rrl.TransformedPathRenderer;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.ttl.ArrowTip;
import com.aspose.barcode.internal.ttl.BarTip;
import com.aspose.barcode.internal.ttl.CircleTip;
import com.aspose.barcode.internal.ttl.HexTip;
import com.aspose.barcode.internal.ttl.QuadTip;
import com.aspose.barcode.internal.ttl.RotatedQuadTip;
import com.aspose.barcode.internal.ttl.RoundTip;
import com.aspose.barcode.internal.ttl.ScaledTip;
import com.aspose.barcode.internal.ttl.SquareTip;
import com.aspose.barcode.internal.ttl.StrokeTip;

public class RenderHandlerFactory {

    public static RenderHandler create(ShapeContext ctx, boolean startNull, boolean select) {
        // This returns before reading ctx, so the context is not used at all in this case.
        if (startNull) {
            return null;
        }
        Pen pen = ctx.getStrokeParams().getPen();
        int capCode = select ? pen.getStartCap() : pen.getEndCap();

        switch (capCode) {
            case 0:
                return null;
            case 17:
                return new SquareTip();
            case 18:
                return new RoundTip(pen.getWidth());
            case 19:
                return new ScaledTip(ctx.getTransform(), ctx.getStrokeParams());
            case 20:
                return new HexTip();
            case 1:
                // An identity pen transform gives the plain tip. Otherwise the variant gets half
                // the pen width and the pen's matrix, so width 6 becomes 3.0f. Cases 2 and 3
                // follow the same pattern.
                return pen.getTransform().isIdentity() ? new QuadTip() : new RotatedQuadTip(pen.getWidth() / 2.0f, pen.getTransform().getTransform());
            case 2:
                return pen.getTransform().isIdentity() ? new CircleTip() : new StrokeTip(pen.getWidth() / 2.0f, pen.getTransform().getTransform());
            case 3:
                return pen.getTransform().isIdentity() ? new BarTip() : new ArrowTip(pen.getWidth() / 2.0f, pen.getTransform().getTransform());
            case 255:
                try {
                    // The custom cap is read from the same end that select chose. A cap with a
                    // fill path gets a ScaledPathRenderer over the whole context; any other cap
                    // gets a TransformedPathRenderer.
                    return (select ? pen.getCustomStartCap() : pen.getCustomEndCap()).hasFillPath() ? new ScaledPathRenderer(ctx) : new TransformedPathRenderer(ctx.getTransform(), ctx.getStrokeParams());
                } catch (ArgumentException e) {
                    // An ArgumentException raised while reading the custom cap or building either
                    // renderer yields no handler instead of a failure.
                    return null;
                }
            // Any code outside the listed cases yields no handler, the same as code 0.
            default:
                return null;
        }
    }
}

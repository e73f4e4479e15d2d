/*
 * Maps a numeric cap code to the ShapeBuilder that draws it. Codes 0, 16, 240 and 255 draw
 * nothing, and any code outside the listed cases throws. Codes 1–3 pass front into one class,
 * while 17–20 pick between two classes by front; for example, 20 gives BottomCap for the start or
 * TopCap for the end. Only RoundedEdgeShape receives e, f and pAlt.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class LineCapFactory {

    public static ShapeBuilder create(float strokeWidth,
            boolean front, int cap, int pAlt, PathBuilder shape,
            PointF a, PointF b, PointF c, PointF d, PointF e, PointF f) {
        switch (cap) {
        case 0:
        case 16:
        case 240:
        case 255:
            return new NoOpShapeBuilder();
        case 1:
            return new DualLineShape(front, strokeWidth, shape, a, b, c, d);
        case 2:
            return new RoundedEdgeShape(front, strokeWidth, shape, a, b, c, d, e, f, pAlt);
        case 3:
            return new ConditionalLineShape(front, strokeWidth, shape, a, b, c, d);
        case 17:
            return front ? new MirroredCornerShape(strokeWidth, shape, a, b, c, d) :
                           new VerticalSplitShape(strokeWidth, shape, a, b, c, d);
        case 18:
            return front ? new CornerArcShape(strokeWidth, shape, a, b, c, d) :
                           new HorizontalSplitShape(strokeWidth, shape, a, b, c, d);
        case 19:
            return front ? new RightSlantedFrame(strokeWidth, shape, a, b, c, d) :
                           new LeftSlantedFrame(strokeWidth, shape, a, b, c, d);
        case 20:
            return front ? new BottomCap(strokeWidth, shape, a, b, c, d) :
                           new TopCap(strokeWidth, shape, a, b, c, d);
        default:
            // This includes 4–15, 21–239 and negative codes.
            throw new IllegalArgumentException("Undefined cap " + cap);
        }
    }
}

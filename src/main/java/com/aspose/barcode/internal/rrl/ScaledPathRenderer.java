/*
 * Draws a cap by building its stroke outline. The cap's stroke path is mapped onto the path end
 * and handed to an OutlineBuilder with a pen derived from the current one. The resulting outline,
 * fill and clip shapes are then replayed into the sink. pathData is a copy made once in the
 * constructor, and every drawGlyph call overwrites it, so calls must not overlap.
 */
package com.aspose.barcode.internal.rrl;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.shapes2.ShapeSet;
import com.aspose.barcode.internal.path.OutlineBuilder;
import com.aspose.barcode.internal.path.PathBuilder;
import com.aspose.barcode.internal.path.PathDispatcher;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.path.ShapeContext;
import com.aspose.barcode.internal.yyl.AffineScaler;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class ScaledPathRenderer extends AbstractGlyphRenderer {
    private final ShapeContext pathData;
    private final AffineScaler scaler;

    public ScaledPathRenderer(ShapeContext shape) {
        super(shape.getStrokeParams());
        pathData = new ShapeContext(shape);
        scaler = new AffineScaler(shape.getTransform(), shape.getStrokeParams());
    }

    @Override
    protected void drawGlyph(PathSink sink, StrokedPath glyph, float baseX, float baseY, float x, float y) {
        Pen raster = createRasterSettings(glyph);
        // Caps whose doubled raster width is under the minimum width are skipped. With a minimum
        // of 1, a width of 0.4 gives 0.8 and nothing is drawn.
        if ((2.0f * raster.getWidth()) < graphics.getMinWidth()) {
            return;
        }
        // The scaler factor stretches the margin vector, which acts as both rotation and scale in
        // the transform helpers.
        float scaledMargin = scaler.getScale(glyph);
        x *= scaledMargin;
        y *= scaledMargin;
        GraphicsPath path = GraphicsPath.fromShape((Object) toShape(glyph.getStrokePath(), baseX, baseY, x, y));
        pathData.setShape(path.getPath());
        // The new StrokeParams carries over the minimum width already held by pathData, so it
        // stays the one copied in the constructor.
        pathData.setStrokeParams(new StrokeParams(raster, pathData.getStrokeParams().getMinWidth()));
        // toShape has already placed the points in final coordinates, so the transform is reset to
        // identity before outlining.
        pathData.setTransform(Matrix.identity.getTransform());
        pathData.setFillable(false);
        for (ShapeSet shapeSet : new OutlineBuilder(pathData).getOutline().getShapes()) {
            PathDispatcher.dispatchShape(shapeSet.outline, sink);
            PathDispatcher.dispatchShape(shapeSet.fill, sink);
            PathDispatcher.dispatchShape(shapeSet.clip, sink);
        }
    }

    private Pen createRasterSettings(StrokedPath glyph) {
        Pen result = new Pen(this.graphics.getPen().getBrush());
        final AffineTransform at = this.graphics.getPen().getTransform().getTransform();
        double scaleX = Math.abs(at.getScaleX());
        double scaleY = Math.abs(at.getScaleY());
        double shearX = Math.abs(at.getShearX());
        double shearY = Math.abs(at.getShearY());
        // Each absolute scale below 1 is replaced by its reciprocal, so scales 0.5 and 4 give a
        // diagonal of 2 and 4. Shear and translation are dropped.
        result.setTransform(Matrix.wrap(new AffineTransform((scaleX < 1.0) ? (1.0 / scaleX) : scaleX, 0.0, 0.0, (scaleY < 1.0) ? (1.0 / scaleY) : scaleY, 0.0, 0.0)));
        // The width is set only when neither axis shrinks, for example original width 3 times
        // glyph scale 2 gives 6. Otherwise the pen keeps the width its constructor set.
        if ((scaleX >= 1.0) && (scaleY >= 1.0)) {
            result.setWidth(graphics.getOriginalWidth() * glyph.getScale());
        }
        result.setLineJoin(glyph.getCount());
        // getOffset fills these one-element arrays as out parameters for the start and end cap
        // styles.
        int[] startCap = new int[1];
        int[] endCap = new int[1];
        glyph.getOffset(startCap, endCap);
        result.setStartCap(startCap[0]);
        result.setEndCap(endCap[0]);
        return result;
    }

    private Shape toShape(GraphicsPath path, final float baseX, final float baseY, final float x, final float y) {
        final PathBuilder builder = new PathBuilder();
        // Replays the stroke path through a sink that maps each point with the margin vector
        // before it reaches the builder. finish is ignored here, and getPath returns the built
        // shape.
        PathDispatcher.dispatchShape(path.getPath(), new PathSink() {
            @Override
            public void moveTo(float f, float f2) {
                builder.moveTo(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2));
            }

            @Override
            public void lineTo2(float f, float f2) {
                builder.lineTo2(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2));
            }

            @Override
            public void quadTo2(float f, float f2, float f3, float f4) {
                builder.quadTo2(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2), transformX(baseX, x, y, f3, f4), transformY(baseY, x, y, f3, f4));
            }

            @Override
            public void curveTo2(float f, float f2, float f3, float f4, float f5, float f6) {
                builder.curveTo2(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2), transformX(baseX, x, y, f3, f4), transformY(baseY, x, y, f3, f4), transformX(baseX, x, y, f5, f6), transformY(baseY, x, y, f5, f6));
            }

            @Override
            public void closePath2() {
                builder.closePath2();
            }

            @Override
            public void finish() {
            }
        });
        return builder.getPath();
    }
}

/*
 * Adapts a LinearGradient into Java2D paint contexts. toGradientSpec resolves the source's stops
 * into positions and colors. createPaintContext feeds these to GradientPaintContext directly, and
 * createLinearContext hands them to the standard LinearGradientPaint. createTransformedContext
 * renders the gradient once into a small bitmap tile and paints it through a TextureBrush. Each
 * path first copies the caller's transform and appends the source's own transform.
 */
package com.aspose.barcode.internal.gradient;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.drawing4.CoordinateBuffer;
import com.aspose.barcode.internal.drawing4.LinearGradient;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.VectorBuffer;
import com.aspose.barcode.internal.drawing4.WrapMode;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public class GradientPaintFactory {

    /**
     * Upper bound in pixels on the longer side of the tile that createRenderedContext renders.
     */
    private static final int TILE_SIZE = 256;

    private final LinearGradient source;

    public GradientPaintFactory(LinearGradient source) {
        this.source = source;
    }

    public GradientSpec toGradientSpec() {

        // By default the two linear colors sit at positions 0 and 1; getLinearColors must return
        // at least two entries.
        float[] fractions = new float[] { 0, 1 };

        ArgbColor[] twoColors = source.getLinearColors();
        ArgbColor colorStart = twoColors[0];
        ArgbColor colorEnd = twoColors[1];

        CoordinateBuffer buffer = source.getBlend();
        VectorBuffer vectorBuffer = source.hasVectorBuffer() ? source.getColorBlend() : null;

        ArgbColor[] colors = twoColors;

        // A color blend with points wins over a coordinate blend; its values and points are copied
        // by index, so both arrays need the same length.
        if(vectorBuffer!=null && vectorBuffer.getPoints()!=null && vectorBuffer.getPoints().length > 0)
        {
            fractions = new float[vectorBuffer.getValues().length];
            colors = new ArgbColor[vectorBuffer.getPoints().length];

            for(int i = 0; i < vectorBuffer.getValues().length; i++)
            {
                fractions[i] = vectorBuffer.getValues()[i];
            }

            for(int i = 0; i < vectorBuffer.getPoints().length; i++)
            {
                ArgbColor color;
                // Gamma 2.2 is applied to color-blend stops only when gamma correction is on and
                // there is no coordinate buffer.
                if(!source.hasCoordinateBuffer() && source.isGammaCorrection())
                {
                    color = ArgbColor.fromArgb(UnitConversion.adjustGamma(vectorBuffer.getPoints()[i].toArgb(), 2.2D));

                }else{
                    color = vectorBuffer.getPoints()[i];
                }

                colors[i] = color;
            }

        }
        else if (source.hasCoordinateBuffer() && buffer != null)
        {
            // In a coordinate blend the Xs become stop positions and each Y is a factor from 0 to
            // 1 between the start and end linear colors.
            fractions = new float[buffer.getXs().length];
            colors = new ArgbColor[buffer.getYs().length];

            for(int i = 0; i < buffer.getXs().length; i++)
            {
                fractions[i] = buffer.getXs()[i];
            }

            // The two formulas alternate by index: even indices work back from the end color and
            // odd ones forward from the start. They agree except for float rounding and int
            // truncation; for example, start red 0, end red 200 and factor 0.25 give 200 -
            // 200*0.75 = 50 and 0 + 200*0.25 = 50.
            boolean startToEnd = false;
            // Masking with 0xFF reads each component as 0 to 255; the deltas may be negative.
            float rDelta = (colorEnd.getR() & 0xFF) - (colorStart.getR() & 0xFF);
            float gDelta = (colorEnd.getG() & 0xFF) - (colorStart.getG() & 0xFF);
            float bDelta = (colorEnd.getB() & 0xFF) - (colorStart.getB() & 0xFF);
            float aDelta = (colorEnd.getA() & 0xFF) - (colorStart.getA() & 0xFF);

            for(int i = 0; i < buffer.getYs().length; i++)
            {
                float val = buffer.getYs()[i];
                // If fromComponents throws, the exception is dropped and colors[i] stays null.
                try{
                    ArgbColor color = startToEnd ?
                            ArgbColor.fromComponents(
                                    (int)((colorStart.getR() & 0xFF) + (rDelta * val)),
                                    (int)((colorStart.getG() & 0xFF) + (gDelta * val)),
                                    (int)((colorStart.getB() & 0xFF) + (bDelta * val)),
                                    (int)((colorStart.getA() & 0xFF) + (aDelta * val))
                            )
                            :
                            ArgbColor.fromComponents(
                                    (int)((colorEnd.getR() & 0xFF) - (rDelta * (1F - val))),
                                    (int)((colorEnd.getG() & 0xFF) - (gDelta * (1F - val))),
                                    (int)((colorEnd.getB() & 0xFF) - (bDelta * (1F - val))),
                                    (int)((colorEnd.getA() & 0xFF) - (aDelta * (1F - val)))
                            );
                    colors[i] = color;
                }catch(Exception ignored){
                }

                startToEnd = !startToEnd;
            }
        }

        PointF startPoint = source.getStartPoint();
        PointF endPoint = source.getEndPoint();

        // The wrap mode becomes the spec's cycle method, and the gamma-correction flag is passed
        // as useAlpha.
        return new GradientSpec(startPoint, endPoint, fractions, colors, source.getWrapMode(), source.isGammaCorrection());
    }

    public PaintContext createPaintContext(AffineTransform xform) {
        // Appending acts on a copy of the caller's transform.
        Matrix matrix = Matrix.wrap(new AffineTransform(xform));
        matrix.append(source.getTransform());
        return new GradientPaintContext(matrix, toGradientSpec());
    }

    public PaintContext createTransformedContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        AffineTransform theXform = new AffineTransform(xform);
        Matrix matrix = Matrix.wrap(theXform);
        matrix.append(source.getTransform());

        GradientSpec gradientSpec = toGradientSpec();
        gradientSpec = new GradientSpec(
                gradientSpec.getStartPoint(), gradientSpec.getEndPoint(),
                gradientSpec.getFractions(), gradientSpec.getColors(),
                source.getWrapMode(), source.isGammaCorrection()
        );

        // The matrix, holding both transforms, goes into the brush built from the rendered tile.
        return createRenderedContext(cm, deviceBounds, userBounds, hints, matrix, gradientSpec);
    }

    public PaintContext createLinearContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform transform, RenderingHints hints) {
        AffineTransform theXform = new AffineTransform(transform);
        Matrix matrix = Matrix.wrap(theXform);
        matrix.append(source.getTransform());

        GradientSpec gradientSpec = toGradientSpec();
        // LinearGradientPaint needs AWT colors, and it rejects fractions that are not strictly
        // increasing within 0 to 1 or whose count differs from the colors.
        Color [] colors = new Color[gradientSpec.getColors().length];
        for(int i = 0; i < colors.length; i++)
        {
            colors[i] = gradientSpec.getColors()[i].toAwtColor();
        }

        LinearGradientPaint linearPaint = new LinearGradientPaint(
                gradientSpec.getStartPoint().getX(), gradientSpec.getStartPoint().getY(),
                gradientSpec.getEndPoint().getX(), gradientSpec.getEndPoint().getY(),
                gradientSpec.getFractions(),
                colors,
                // Same mapping as GradientPaintContext: clamp stops, tile and tileFlipY repeat, the
                // other modes mirror.
                gradientSpec.getCycleMethod() == WrapMode.clamp ? MultipleGradientPaint.CycleMethod.NO_CYCLE
                        : gradientSpec.getCycleMethod() == WrapMode.tile || gradientSpec.getCycleMethod() == WrapMode.tileFlipY
                        ? MultipleGradientPaint.CycleMethod.REPEAT : MultipleGradientPaint.CycleMethod.REFLECT);

        // The combined user-to-device transform is passed to LinearGradientPaint, which maps the
        // gradient through it.
        return linearPaint.createContext(cm, deviceBounds, userBounds, matrix.getTransform(), hints);
    }

    private PaintContext createRenderedContext(
            ColorModel cm,
            Rectangle deviceBounds,
            Rectangle2D userBounds,
            RenderingHints hints,
            Matrix matrix,
            GradientSpec gradientSpec)
    {
        // The rectangle spanned by the untransformed start and end points is the area the tile
        // stands for.
        PointF startPoint = source.getStartPoint();
        PointF endPoint = source.getEndPoint();
        RectF gradientBounds = RectF.fromLTRB(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());

        Dimension2 tileSize = computeTileSize(gradientBounds);

        Matrix localMatrix = createTileTransform(gradientBounds, tileSize);

        // Inside the tile the gradient runs corner to corner, from (0,0) to (width, height), with
        // the same stops and cycle mode.
        BitmapImage tile = renderTile(tileSize, new GradientSpec(
                new PointF(0.0F, 0.0F),
                new PointF(tileSize.getWidth(), tileSize.getHeight()),
                gradientSpec.getFractions(),
                gradientSpec.getColors(),
                gradientSpec.getCycleMethod(),
                gradientSpec.isUseAlpha()));

        TextureBrush brush = createTransformedImage(tile, localMatrix, matrix);

        // The brush already carries the full transform, so its context gets the identity.
        return brush.createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
    }

    private Dimension2 computeTileSize(RectF bounds) {
        double width = TILE_SIZE;
        double height = TILE_SIZE;

        // The ratio keeps the tile's shape: the longer side gets 256 and the other side is scaled
        // down; for example, bounds of 1000 by 500 give r = 2 and a 256 by 128 tile.
        double r = bounds.getWidth() / bounds.getHeight();

        if (r > 1.0)
            height /= r;
        else
            width *= r;

        double tileArea = width * height;
        double boundsArea = bounds.getWidth() * bounds.getHeight();

        // A tile never has more area than the bounds: for bounds of 200 by 50, the 256 by 64 tile
        // (area 16384) shrinks by sqrt(1.6384) = 1.28 to 200 by 50.
        if (tileArea > boundsArea) {
            double scale = tileArea / boundsArea;
            width /= Math.sqrt(scale);
            height /= Math.sqrt(scale);
        }

        // Sides are rounded and kept at 1 pixel or more, since BufferedImage needs positive sizes.
        return new Dimension2(Math.max(1, (int) Math.round(width)), Math.max(1, (int) Math.round(height)));
    }

    private Matrix createTileTransform(RectF bounds, Dimension2 tileSize) {
        // One uniform factor fits the bounds' longer side onto the tile's longer side, so 1000 by
        // 500 bounds on a 256 by 128 tile give 0.256; the offset is the negated top-left corner of
        // the bounds.
        float scale = Math.max(tileSize.getWidth(), tileSize.getHeight()) / Math.max(bounds.getWidth(), bounds.getHeight());
        float x = -bounds.getLeft();
        float y = -bounds.getTop();

        Matrix matrix = new Matrix();
        matrix.scale(scale, scale);
        matrix.translate2(x,y);

        return matrix;
    }

    private BitmapImage renderTile(Dimension2 size, GradientSpec spec) {
        // An ARGB image keeps translucent stops in the tile.
        BitmapImage textureImage =
                BitmapImage.fromBufferedImage(new BufferedImage(size.getWidth(), size.getHeight(),
                        BufferedImage.TYPE_INT_ARGB));

        GraphicsCanvas canvas = GraphicsCanvas.fromImage(textureImage);
        // Filling through GradientPaintSource means the tile's pixels come from
        // GradientPaintContext and its cycle mode.
        canvas.getGraphics3().setPaint(new GradientPaintSource(spec));
        canvas.getGraphics3().fill(new Rectangle(0, 0, size.getWidth(), size.getHeight()));
        return textureImage;
    }

    private TextureBrush createTransformedImage(BitmapImage images, Matrix localMatrix, Matrix userMatrix) {
        // The copy keeps localMatrix unchanged; its inverse takes tile pixels back to gradient
        // space before it is combined with the user matrix.
        Matrix matrix = localMatrix.copy();
        matrix.invert();
        matrix.multiply(userMatrix, 1);

        TextureBrush img = new TextureBrush(images, source.getWrapMode());
        img.setTransform(matrix);

        return img;
    }
}

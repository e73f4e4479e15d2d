/*
 * Computes the gradient colour of each device pixel and writes it into an integer ARGB raster. The
 * constructor derives a CurvedOutline sampler, a PointMapper and a ColorMapper shader from the
 * brush and its flattened path. getRaster maps each pixel into gradient space, hit-tests it
 * against the outline, and asks the shader for a colour, writing transparent black on a miss. Each
 * context keeps its raster until dispose, which offers it to a single static, weakly held slot
 * that obtainRaster can hand to a later context.
 */
package com.aspose.barcode.internal.render3;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.CoordinateBuffer;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.PathData;
import com.aspose.barcode.internal.gradient2.ArcGradientMapper;
import com.aspose.barcode.internal.gradient2.ColorMapper;
import com.aspose.barcode.internal.gradient2.ConicGradientMapper;
import com.aspose.barcode.internal.gradient2.LinearGradientMapper;
import com.aspose.barcode.internal.gradient2.MultiStopLinearGradient;
import com.aspose.barcode.internal.gradient2.MultiStopRadialGradient;
import com.aspose.barcode.internal.gradient2.RadialGradientMapper;
import com.aspose.barcode.internal.gradient2.ReflectedMultiStopGradient;
import com.aspose.barcode.internal.gradient2.TriangleBlendGradientMapper;
import com.aspose.barcode.internal.gradient2.TriangleGradientMapper;
import com.aspose.barcode.internal.gradientargs.GradientArgs;
import com.aspose.barcode.internal.mapping.PointMapper;
import com.aspose.barcode.internal.nnu.CurvedOutline;
import com.aspose.barcode.internal.nnu.Outline;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.lang.ref.WeakReference;

/**
 * Renders a gradient by evaluating its color for each pixel.
 */
public class RasterPaintContext implements PaintContext 
{
    protected ColorModel colorModel;

    /**
     * The cache slot is shared by all contexts and is read and written only under the class lock,
     * in obtainRaster and releaseRaster.
     */
    private static ColorModel cachedColorModel;
    protected static WeakReference<WritableRaster> cachedRaster;
    /**
     * The raster owned by this context. It is reused across getRaster calls while it stays large
     * enough and is released on dispose.
     */
    protected WritableRaster raster;

    private LinearGradientBrush barcode;
    private GraphicsPath geometry;
    private PathData colorStops;
    private PointF origin;

    private final boolean hasColorVariation;
    private final boolean hasOffset;

    private final Outline sampler;
    private final PointMapper coordinateMapper;
    private final ColorMapper shader;
    /**
     * Holds one colour per path point, filled by buildColors.
     */
    private ArgbColor[] colors;

    RasterPaintContext(LinearGradientBrush barcode,
                       Matrix shapeToScreenTransform,
                       GraphicsPath geometry)
    {
        this.barcode = barcode;
        this.geometry = geometry;
        // Holds the path's point data. buildColors sizes its colour array by these points, and the
        // outline is built from them.
        this.colorStops = this.geometry.getPointsCache();

        // The brush center is moved into screen coordinates, the same space as the transformed
        // path points.
        this.origin = PointDistance.transformPoint(barcode.getCenter(), shapeToScreenTransform);

        // hasOffset reads this.barcode, and the sampler below needs colors, so these assignments
        // must stay in this order.
        this.hasColorVariation = hasColorVariation(this.barcode);
        this.hasOffset = hasOffset();
        this.colors = buildColors(this.barcode, colorStops);

        this.sampler = new CurvedOutline();
        this.sampler.build(colorStops, origin, this.barcode.getFocusPoint(), hasColorVariation, hasOffset, colors);
        this.coordinateMapper = new PointMapper(barcode, shapeToScreenTransform);
        // createShader reads hasColorVariation, hasOffset and colors, so it must run after they
        // are set.
        this.shader = createShader();

        // The default ARGB model gives integer-packed rasters, which getRaster relies on when it
        // casts to DataBufferInt.
        this.colorModel = ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) 
    {
        // create new or reused raster 
        WritableRaster rs = raster;

        // A raster at least w×h is reused as is. It may be larger than the request, which is why
        // each row skips a tail below.
        if (rs == null || rs.getWidth() < w || rs.getHeight() < h) 
        {
            rs = obtainRaster(colorModel, w, h);
            raster = rs;
        }

        // access data by optimal way
        DataBufferInt dataBuffer = (DataBufferInt)rs.getDataBuffer();
        int[] data = dataBuffer.getData(0);
        int offset = dataBuffer.getOffset(); // data offset in elements (not bytes)
        // Elements to skip after each written row. For example, a scanline stride of 64 with w =
        // 50 skips 14.
        int scanOffset = ((SinglePixelPackedSampleModel)rs.getSampleModel()).getScanlineStride() - w; // to skip one line image tail

        PointF point = new PointF();

        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // calculate color for current pixel
                point.setX((x + j));
                point.setY((y + i));
                ArgbColor color = sampleColor(point);

                // set value in internal image
                data[offset++] = color.toArgb();
            }

            offset += scanOffset;
        }

        // Only the top-left w×h block is written. Callers read that region of a possibly larger
        // raster.
        return rs;
    }

    private static synchronized WritableRaster obtainRaster(ColorModel cm, int w, int h) 
    {
        // Only a raster made for the same colour model object, and at least w×h, is reused. Taking
        // it clears the slot so two contexts cannot hold the same raster.
        if (cm == cachedColorModel && cachedRaster != null) 
        {
            // imitate soft reference
            WritableRaster rs = cachedRaster.get();
            if (rs != null && rs.getWidth() >= w && rs.getHeight() >= h) 
            {
                cachedRaster = null;
                return rs;
            }
        }
        return cm.createCompatibleWritableRaster(w, h);
    }

    private static synchronized void releaseRaster(ColorModel cm, WritableRaster raster) 
    {
        if (cachedRaster != null) 
        {
            // check existing raster
            WritableRaster rs = cachedRaster.get();
            if (rs != null) {
                int oldw = rs.getWidth();
                int oldh = rs.getHeight();
                int neww = raster.getWidth();
                int newh = raster.getHeight();
                // A cached raster that covers the released one in both dimensions is kept.
                if (oldw >= neww && oldh >= newh) 
                {
                    // old raster better
                    return;
                }

                // A cached raster is also kept when its area is at least as large. For example, a
                // cached 100×10 (1000) beats a released 20×40 (800).
                if (oldw * oldh >= neww * newh) 
                {
                    return;
                }
            }
        }
        // assign raster as cache
        cachedColorModel = cm;
        // A weak reference lets the garbage collector reclaim the cached raster when memory is
        // needed.
        cachedRaster = new WeakReference<WritableRaster>(raster);
    }

    @Override
    public final void dispose() 
    {
        if (raster != null) 
        {
            releaseRaster(colorModel, raster);
            // Clearing the field makes a second dispose do nothing and stops this context from
            // drawing into a raster another context may now take.
            raster = null;
        }
    }

    /**
     * Return current color model associated with this context
     */
    @Override
    public ColorModel getColorModel() 
    {
        return colorModel;
    }

    private ArgbColor sampleColor(PointF point)
    {
        // The device pixel is mapped into the coordinate space of the outline and the shader.
        PointF rasterPoint = coordinateMapper.map(point);

        // Stage 1: hit-test the point against the gradient outline
        GradientArgs hit = sampler.hitTest(rasterPoint.getX(), rasterPoint.getY());
        // Points outside the outline become fully transparent, ARGB 0.
        if (hit == null)
            return ArgbColor.fromArgb(0);

        // Stage 2: compute the color for the hit
        ArgbColor color = shader.colorAt(rasterPoint.getX(), rasterPoint.getY(), hit);
        // A null colour from the shader is also turned into transparent black.
        return color != null ? color : ArgbColor.fromArgb(0);
    }

    private boolean hasColorVariation(LinearGradientBrush barcode)
    {
        ArgbColor[] colors = barcode.getColors();

        int count = colors.length;
        // Compares each colour with the next one. An empty or one-element array, or all equal
        // colours, gives false.
        for (int i = 0; i < count - 1; i++)
        {
            if (!colors[i].equals(colors[i + 1]))
                return true;
        }
        return false;
    }

    private boolean hasOffset()
    {
        return barcode.getFocusPoint().getX() != 0 || barcode.getFocusPoint().getY() != 0;
    }

    private ArgbColor[] buildColors(LinearGradientBrush barcode, PathData colorStops)
    {
        final ArgbColor[] colorPoints = new ArgbColor[colorStops.getPoints().length];
        final ArgbColor[] stops = barcode.getColors();
        final int count = stops.length;
        // Brush colours are copied by index, and the last one is repeated for the remaining
        // points. For example, 3 colours and 5 points give c0, c1, c2, c2, c2.
        for (int pass = 0; pass < colorPoints.length; pass++) {
            if (pass < count) {
                colorPoints[pass] = stops[pass];
            } else {
                colorPoints[pass] = colorPoints[count - 1];
            }
        }
        return colorPoints;
    }


    private ColorMapper createShader()
    {
        final CoordinateBuffer blend = barcode.getBlend();
        // Without a blend, the shader is picked by priority: colour variation first, then a
        // nonzero focus point, otherwise the radial multi-stop gradient.
        if (blend == null)
        {
            if (hasColorVariation)
                return new ReflectedMultiStopGradient(barcode);

            if (hasOffset)
                return new MultiStopLinearGradient(barcode);

            return new MultiStopRadialGradient(barcode);
        }

        final float[] angles = blend.getYs();
        final float[] offsets = blend.getXs();

        // The radius case is a blend with exactly one factor of 1 at position 0. Any other blend
        // takes the final branch.
        final boolean isRadius = angles.length == 1 && angles[0] == 1 && offsets.length == 1 && offsets[0] == 0;
        if (isRadius)
        {
            // The same priority applies inside each blend case. For example, a non-radius blend
            // with uniform colours and focus (0, 0) ends in LinearGradientMapper.
            if (hasColorVariation)
                return new TriangleGradientMapper(barcode);

            if (hasOffset)
                return new RadialGradientMapper(barcode);

            return new ArcGradientMapper(barcode, colors);
        }

        if (hasColorVariation)
            return new TriangleBlendGradientMapper(barcode);

        if (hasOffset)
            return new ConicGradientMapper(barcode);

        return new LinearGradientMapper(barcode);
    }
}

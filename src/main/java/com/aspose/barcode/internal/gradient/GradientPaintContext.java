/*
 * Computes linear-gradient pixels for Java2D. The constructor reduces the gradient and the device
 * transform to three numbers, so the gradient parameter t of any device pixel (x, y) is
 * startOffset + stepX*x + stepY*y. getRaster then fills an int-packed raster row by row with these
 * t values, which pass through the cycle mode and the color sampler. Each context reuses its own
 * raster, and rasters pass between contexts through one static, weakly held cache, to which
 * dispose returns a context's raster.
 */
package com.aspose.barcode.internal.gradient;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.VectorBuffer;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.gradient3.GradientSampler;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.lang.ref.WeakReference;

public class GradientPaintContext implements PaintContext {

    /**
     * Turns a cycle-adjusted t into a color; it is built from the stop colors and the gradient's
     * length in device pixels.
     */
    private final GradientSampler colorLookup;
    private final int cycleMode;
    /**
     * Change in t per device pixel along x and along y; together with startOffset they form the
     * affine map from device pixel to gradient parameter.
     */
    private final double stepX;
    private final double stepY;
    private final double startOffset;

    /**
     * 24-bit model with no alpha channel, chosen when every stop color is opaque.
     */
    private static final ColorModel RGB_MODEL = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
    /**
     * Single raster cache shared by all contexts and touched only inside the static synchronized
     * methods; the weak reference lets the collector reclaim an idle raster.
     */
    private static ColorModel cachedModel;
    private static WeakReference<Raster> cachedRaster;

    private final ColorModel colorModel;
    /**
     * Raster owned by this context; each getRaster call overwrites and returns it, so its contents
     * hold only until the next call.
     */
    private Raster raster;

    GradientPaintContext(Matrix matrixSrc, GradientSpec gradientSpec) {

        // Stop positions and stop colors go into the sampler's buffer, paired by index.
        VectorBuffer vectorBuffer = new VectorBuffer();
        vectorBuffer.setValues(gradientSpec.getFractions());
        vectorBuffer.setPoints(gradientSpec.getColors());

        // The endpoints are transformed as copies so the spec keeps its user-space points; the
        // transformed pair gives the gradient length in device pixels.
        PointF[] transformed = new PointF[]{
                gradientSpec.getStartPoint().copy(),
                gradientSpec.getEndPoint().copy()
        };

        matrixSrc.transformPoints(transformed);

        double gradientLength = PointDistance.distance(transformed[0], transformed[1]);
        this.colorLookup = new GradientSampler(gradientLength, vectorBuffer, gradientSpec.isUseAlpha());
        this.cycleMode = gradientSpec.getCycleMethod();

        // The inverse maps device pixels back into the gradient's user space; a singular transform
        // is left uninverted.
        Matrix invMatrixSrc = matrixSrc.copy();
        if (invMatrixSrc.isNonSingular()) {
            invMatrixSrc.invert();
        }

        // AffineTransform.getMatrix fills the array in the order m00, m10, m01, m11, m02, m12.
        double[] data = new double[6];
        invMatrixSrc.getTransform().getMatrix(data);
        double m00 = data[0];
        double m10 = data[1];
        double m01 = data[2];
        double m11 = data[3];
        double m02 = data[4];
        double m12 = data[5];

        double x0 = gradientSpec.getStartPoint().getX();
        double y0 = gradientSpec.getStartPoint().getY();
        double x1 = gradientSpec.getEndPoint().getX();
        double y1 = gradientSpec.getEndPoint().getY();

        double dx = x1 - x0;
        double  dy = y1 - y0;

        // Dividing the direction by its squared length makes a dot product with (xl, yl) yield the
        // projection as a fraction of the start-to-end segment.
        double lgs = (dx * dx + dy * dy);
        double  xl = (dx) / (lgs);
        double yl = (dy) / (lgs);

        // Expanding t = ((u - x0)*dx + (v - y0)*dy)/lgs with u = m00*X + m01*Y + m02 and v = m10*X
        // + m11*Y + m12 gives these coefficients. Example: start (0,0), end (100,0) and the
        // identity give xl = 0.01, stepX = 0.01, stepY = 0 and startOffset = 0, so pixel x = 50
        // gets t = 0.5.
        this.stepX = (m00 * xl + m10 * yl);
        this.stepY = (m01 * xl + m11 * yl);
        this.startOffset = (m02 - x0) * xl
                + (m12 - y0) * yl;

        this.colorModel = chooseColorModel(gradientSpec.getColors());
    }

    private ColorModel chooseColorModel(ArgbColor[] colors) {
        // ANDing the ARGB values keeps the top byte at 0xff only when every alpha is 0xff, and one
        // translucent stop selects the default ARGB model; an empty array keeps 0xff and selects
        // the RGB model.
        int alpha = 0xff000000;
        for (ArgbColor color : colors) {
            alpha &= color.toArgb();
        }
        if (alpha >>> 24 == 0xff) {
            return RGB_MODEL;
        }else{
            return ColorModel.getRGBdefault();
        }
    }

    public void dispose() {
        // The raster moves to the shared cache and is dropped here, so this context no longer
        // writes into it.
        if (this.raster != null) {
            cacheRaster(this.colorModel, this.raster);
            this.raster = null;
        }
    }

    public ColorModel getColorModel() {
        return this.colorModel;
    }

    public Raster getRaster(int x, int y, int w, int h) {
        Raster raster = this.raster;
        // A raster of at least w by h is reused; a larger one works because only its top-left w by
        // h pixels are written.
        if (raster == null
                || raster.getWidth() < w
                || raster.getHeight() < h)
        {
            raster = obtainRaster(this.colorModel, w, h);
            this.raster = raster;
        }

        // Both possible models are DirectColorModel instances, whose compatible rasters hold one
        // packed int per pixel; these casts rely on that.
        DataBufferInt rasterDataBuffer = (DataBufferInt) raster.getDataBuffer();
        int[] data = rasterDataBuffer.getData(0);
        int off = rasterDataBuffer.getOffset();
        int scanlineStride = ((SinglePixelPackedSampleModel) raster.getSampleModel())
                .getScanlineStride();
        // Ints to skip at the end of each row when the raster is wider than w; for example, stride
        // 64 and w 40 give 24.
        int adjust = scanlineStride - w;

        fillScanlines(data, off, adjust, x, y, w, h);
        return raster;
    }

    private void fillScanlines(int[] data, int offset, int adjust, int x, int y, int w, int h){

        final double stepX = this.stepX;
        final double stepY = this.stepY;
        // x and y are the device coordinates of the requested area's top-left pixel, so t depends
        // on device position and not on the raster.
        double rowOff = stepX * x + this.startOffset;
        int rowLim = offset + w;
        double d = 0;
        for (int j = 0; j < h; j++) {
            // Each row restarts from its own y term and then advances by stepX per pixel, so
            // rounding error never carries from one row into the next.
            double off = rowOff + stepY * (y + j);
            while (offset < rowLim) {
                data[offset++] = sampleColor(off);
                off += stepX;
            }
            offset += adjust;
            rowLim = offset + w;
        }
    }

    /**
     * Protected so a subclass can change how t becomes a packed ARGB int.
     */
    protected int sampleColor(double d) {
        d = applyCycleMode(d);
        ArgbColor color = colorLookup.sample(d);
        return color.toArgb();
    }

    // Mode 4 clamps, modes 0 and 2 repeat, every other mode mirrors.
    private double applyCycleMode(double d){
        if (cycleMode == 4) {
            if (d > 1.0) {
                d = 1.0;
            } else if (d < 0.0) {
                d = 0.0;
            }
        } else if (cycleMode == 0 || cycleMode == 2){
            // Values within 1e-5 of an integer, 1.0 included, map to 0, so each period boundary
            // shows the first stop; otherwise the fraction is kept, so 2.3 gives 0.3 and -0.25
            // gives 0.75.
            if (Math.abs(d - Math.round(d)) <= 1e-5) {
                d = 0;
            } else {
                if (d < 0.0) {
                    d = (d - (int) d + 1.0);
                } else if (d > 1.0) {
                    d -= (int) d;
                }
            }
        }else {
            // Odd periods run backwards: -1.3 becomes 1.3, whose part 1 is odd, so 0.3 turns into
            // 0.7, while 2.4 gives 0.4.
            if (d < 0.0) {
                d = -d;
            }
            int part = (int) d;
            d -= part;
            if ((part & 1) == 1) {
                d = 1.0 - d;
            }
        }
        return d;
    }

    private static synchronized Raster obtainRaster(ColorModel colorModel, int w, int h) {
        // The cached raster is handed out only for the same model instance and a size of at least
        // w by h; clearing the cache keeps two contexts from holding it at once.
        if (colorModel == cachedModel) {
            if (cachedRaster != null) {
                Raster raster = cachedRaster.get();
                if (raster != null
                        && raster.getWidth() >= w
                        && raster.getHeight() >= h) {
                    cachedRaster = null;
                    return raster;
                }
            }
        }
        return colorModel.createCompatibleWritableRaster(w, h);
    }

    private static synchronized void cacheRaster(ColorModel colorModel, Raster raster) {
        // An existing raster stays cached when it is at least as large in both dimensions or in
        // area; for example, a cached 100 by 10 raster is kept over an offered 20 by 40 one. Only
        // sizes are compared, and the model is stored with the raster that is kept.
        if (cachedRaster != null) {
            Raster cached = cachedRaster.get();

            if (cached != null) {
                int w0 = cached.getWidth();
                int h0 = cached.getHeight();
                int w1 = raster.getWidth();
                int h1 = raster.getHeight();
                if (w0 >= w1 && h0 >= h1) {
                    return;
                }
                if (w0 * h0 >= w1 * h1) {
                    return;
                }
            }
        }
        cachedModel = colorModel;
        cachedRaster = new WeakReference<Raster>(raster);
    }
}

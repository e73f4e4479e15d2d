/*
 * Base for the color stages of a raster pipeline: each stage turns pixel data into its own channel
 * layout and forwards the result to the next RasterPainter. A factory picks the concrete stage
 * from the channel setting of SaveOptions. For CMYK output it fills in default ICC profiles where
 * they are missing. Packed int colors arrive through render and raw 3-byte pixels through paint.
 * Both paths store their converted bytes in one cache that is reused until reset.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.StreamUtils;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.rendering3.LongMapper;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;

public abstract class ColorTransform implements LongMapper, PixelRenderer, RasterPainter {
    /**
     * Downstream painter that receives every converted buffer; it must be set, in a constructor or
     * through setNext, before render or paint is called.
     */
    protected RasterPainter next;
    /**
     * Output layout of the stage; its channel count sizes the paint cache and scales map.
     */
    protected PixelFormat colorSpace;
    /**
     * Shared by render and paint: the first call of either fills it, and later calls of both
     * forward the same bytes, whatever input they get, until reset clears it.
     */
    protected byte[] cache = null;

    /**
     * Channel values 0 to 4 select YccTransform, YCbCrConverter, CmykConverter, CmykTransform and
     * RgbTransform; any other value throws ArgumentOutOfRangeException.
     */
    public static ColorTransform create(RasterPainter next, final SaveOptions options) {
        switch (options.getChannels()) {
            case 0:
                return new YccTransform(next);
            case 1:
                return new YCbCrConverter(next);
            case 2: {
                // Writes missing profiles into the caller's options, then each profile stream is
                // copied into memory; the background profile becomes the destination and the
                // foreground profile the source.
                ensureParams(options);
                final ByteStream spaceDestination = options.getBackgroundColor() != null
                        ? StreamUtils.copyToMemory(options.getBackgroundColor().getStream(), true)
                        : null;
                final ByteStream spaceSource = options.getForegroundColor() != null
                        ? StreamUtils.copyToMemory(options.getForegroundColor().getStream(), true)
                        : null;
                return new CmykConverter(next, spaceDestination, spaceSource);
            }
            case 3: {
                // The background profile (sRGB by default) becomes the CmykTransform input profile
                // and the foreground profile (SWOP by default) its output profile.
                ensureParams(options);
                final ByteStream i2 = options.getBackgroundColor() != null
                        ? StreamUtils.copyToMemory(options.getBackgroundColor().getStream(), true)
                        : null;
                final ByteStream o2 = options.getForegroundColor() != null
                        ? StreamUtils.copyToMemory(options.getForegroundColor().getStream(), true)
                        : null;
                return new CmykTransform(next, i2, o2);
            }
            case 4:
                return new RgbTransform(next);
        }

        throw new ArgumentOutOfRangeException();
    }

    @Override
    public final void render(Bounds b, final int[] s, IntPoint offset, IntPoint dimensions) {
        byte[] t;
        t = getBytes(s);
        next.paint(b.copy(), t, offset.copy(), dimensions.copy());
    }

    @Override
    public final void paint(Bounds b, byte[] src, IntPoint offset, IntPoint dimensions) {
        // The cache size assumes 3 source bytes per pixel: 300 bytes with a 4-channel space give
        // 100 pixels and a 400-byte cache.
        if (cache == null) {
            cache = new byte[src.length / 3 * colorSpace.getChannelCount()];
            convert(src, cache);
        }
        next.paint(b.copy(), cache, offset.copy(), dimensions.copy());
    }

    @Override
    public final void paint(Bounds bounds, byte[] pixels, IntPoint offset, IntPoint size, RenderState rs) {
        throw new NotImplementedException();
    }

    @Override
    public final long map(final long value) {
        return value * (3 + this.colorSpace.getChannelCount());
    }

    protected abstract void convert(byte[] src, byte[] dst);

    protected abstract byte[] toBytes(int[] sourceColors);

    /**
     * Converts only on the first call; later calls return the cached array even for different
     * colors.
     */
    protected final byte[] getBytes(final int[] sourceColors) {
        if (cache == null) {
            this.cache = toBytes(sourceColors);
        }

        return cache;
    }

    /**
     * Defaults the background to the sRGB profile and the foreground to the SWOP profile, writing
     * both back into options.
     */
    private static void ensureParams(final SaveOptions options) {
        if (options.getBackgroundColor() == null) {
            options.setBackgroundColor(IccProfiles.loadSrgbProfile());
        }

        if (options.getForegroundColor() == null) {
            options.setForegroundColor(IccProfiles.loadSwopProfile());
        }
    }

    public void setNext(RasterPainter next) {
        this.next = next;
    }

    /**
     * Must be called before new pixel data is fed in, otherwise render and paint forward the
     * previous result.
     */
    public void reset() {
        cache = null;
    }
}

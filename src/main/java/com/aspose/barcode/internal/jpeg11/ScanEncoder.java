/*
 * Base for pixel converters placed in front of another raster painter. create picks a concrete
 * converter from the channel setting in the save options. render turns int pixels into bytes with
 * the subclass's prepareSamples and forwards them to output, while the four-argument paint
 * forwards byte data unchanged. Subclasses supply encodeBlock and prepareSamples. render and paint
 * dereference output and map reads format, so both must be set before those calls.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.colorconv.CmykColorConverter;
import com.aspose.barcode.internal.colorconv.InvertedYccConverter;
import com.aspose.barcode.internal.colorconv.RgbPassthroughConverter;
import com.aspose.barcode.internal.colorconv.RgbToLumaConverter;
import com.aspose.barcode.internal.colorconv.YccColorConverter;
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

public abstract class ScanEncoder implements LongMapper, PixelRenderer, RasterPainter
{
    protected RasterPainter output;
    protected PixelFormat format;

    public static ScanEncoder create(RasterPainter painter, SaveOptions options)
    {
        ScanEncoder converter;
        // A channel setting of 4 with encoder options present becomes 1 and takes the
        // YccColorConverter branch. Any other setting selects its case directly, and values
        // outside 0..4 throw ArgumentOutOfRangeException.
        int chan = options.getChannels() == 4 && options.getEncoderOptions() != null ? 01 : options.getChannels();
        switch (chan)
        {
            case 0:
                converter = new RgbToLumaConverter(painter);
                break;
            case 1:
                converter = new YccColorConverter(painter);
                break;
            case 2:
            {
                // applyDefaults writes default profiles back into the caller's options. Each
                // profile stream that is present is then copied into memory before the converter
                // receives it.
                applyDefaults(options);
                ByteStream bg = options.getBackgroundColor() != null ? StreamUtils.copyToMemory(options.getBackgroundColor().getStream(), true) : null;
                ByteStream fg = options.getForegroundColor() != null ? StreamUtils.copyToMemory(options.getForegroundColor().getStream(), true) : null;
                converter = new CmykColorConverter(painter, bg, fg);
            }
            break;
            case 3:
            {
                applyDefaults(options);
                ByteStream bg = options.getBackgroundColor() != null ? StreamUtils.copyToMemory(options.getBackgroundColor().getStream(), true) : null;
                ByteStream fg = options.getForegroundColor() != null ? StreamUtils.copyToMemory(options.getForegroundColor().getStream(), true) : null;
                converter = new InvertedYccConverter(painter, bg, fg);
                break;
            }
            case 4:
                // Reached only when the setting is 4 and no encoder options are set.
                converter = new RgbPassthroughConverter(painter);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        return converter;
    }

    @Override
    public final void render(Bounds location, int[] pixels, IntPoint loc, IntPoint size)
    {
        byte[] converted = prepareSamples(pixels);
        output.paint(location.duplicate(), converted, loc.copy(), size.copy());
    }

    protected abstract void encodeBlock(byte[] block, byte[] bits);

    protected abstract byte[] prepareSamples(int[] samples);

    @Override
    public final void paint(Bounds zone, byte[] data, IntPoint point, IntPoint dims)
    {
        output.paint(zone.duplicate(), data, point.copy(), dims.copy());
    }

    @Override
    public final void paint(Bounds zone, byte[] data, IntPoint point, IntPoint dims, RenderState state)
    {
        // A paint call that carries a RenderState is rejected; only the four-argument overload
        // forwards.
        throw new NotImplementedException();
    }

    @Override
    public final long map(long x)
    {
        int multiplier = 3;
        // Scales x by the format's channel count plus 3, so a 4-channel format turns 10 into 70.
        return x * (3 + format.getChannelCount());
    }

    /**
     * Fills only missing entries: a null background gets the sRGB profile and a null foreground
     * gets the SWOP profile, and existing ones are kept.
     */
    private static void applyDefaults(SaveOptions options)
    {
        if (options.getBackgroundColor() == null)
        {
            options.setBackgroundColor(IccProfiles.loadSrgbProfile());
        }
        if (options.getForegroundColor() == null)
        {
            options.setForegroundColor(IccProfiles.loadSwopProfile());
        }
    }
}

/*
 * Chooses and runs a pixel conversion stage that sits in front of another TileProcessor. create
 * maps the color type in EncoderOptions to one of five converter subclasses, each wrapping the
 * downstream encoder. process with int pixels allocates a byte buffer, lets the subclass pack the
 * pixels into it and forwards the bytes downstream. process with bytes forwards them unchanged.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.colorconvert.IccColorConverter;
import com.aspose.barcode.internal.colorconvert.RgbPixelConverter;
import com.aspose.barcode.internal.colorconvert.RgbToCmykConverter;
import com.aspose.barcode.internal.colorconvert.RgbToLumaConverter;
import com.aspose.barcode.internal.colorconvert.RgbToYCbCrConverter;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.tiff4.EncoderOptions;

public abstract class ColorModeEncoder implements TileProcessor, RowRendererCallback {
    protected TileProcessor encoder;
    /**
     * Never assigned in this class. A subclass must set it before process(Rectangle2, int[], ...)
     * runs, because that method sizes its buffer from the channel count.
     */
    protected PixelFormat pixelFormat;

    /**
     * Color types 0 to 4 each select a converter; any other value throws
     * ArgumentOutOfRangeException.
     */
    public static ColorModeEncoder create(TileProcessor encoder, EncoderOptions options) {
        switch (options.getColorType()) {
            case 0:
                return new RgbToLumaConverter(encoder);
            case 1:
                return new RgbToYCbCrConverter(encoder);
            case 2:
                return new RgbToCmykConverter(encoder);
            case 3:
                // Type 3 needs both profiles. A missing profile is filled with a default from
                // IccProfileHelper and stored back into options. An existing profile has its
                // stream rewound to offset 0, so the converter reads it from the start even if it
                // was read earlier.
                if (options.getRgbProfile() == null) {
                    options.setRgbProfile(IccProfileHelper.getDefaultRGBProfile());
                } else {
                    options.getRgbProfile().getStream().seek(0L, 0);
                }
                if (options.getCmykProfile() == null) {
                    options.setCmykProfile(IccProfileHelper.getDefaultCmykProfile());
                } else {
                    options.getCmykProfile().getStream().seek(0L, 0);
                }
                return new IccColorConverter(encoder, options.getRgbProfile().getStream(), options.getCmykProfile().getStream());
            case 4:
                return new RgbPixelConverter(encoder);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void process(Rectangle2 region, int[] pixels, Point2 srcOffset, Point2 destOffset) {
        // One byte per channel per pixel: a 10x2 region in a 3-channel format needs 10 * 2 * 3 =
        // 60 bytes.
        byte[] buffer = new byte[region.getWidth() * region.getHeight() * pixelFormat.getChannelCount()];
        packPixels(pixels, buffer);
        encoder.process(region.copy(), buffer, srcOffset.copy(), destOffset.copy());
    }

    @Override
    public void process(Rectangle2 region, byte[] data, Point2 srcOffset, Point2 destOffset) {
        encoder.process(region.copy(), data, srcOffset.copy(), destOffset.copy());
    }

    @Override
    public void process(Rectangle2 region, byte[] data, Point2 srcOffset, Point2 destOffset, ColorSettings source) {
        // Only the overloads without ColorSettings are supported.
        throw new NotImplementedException();
    }

    protected abstract void packPixels(int[] data, byte[] bytes);
}

/*
 * A single switch maps each of fifteen pixel-format codes to one handler, built from the same
 * bitmap, region and buffer. The three 32-bit RGB, ARGB and PARGB codes share one handler. Any
 * other code throws ArgumentException.
 */
package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.pixelwriter.ArgbShuffleDecoder;
import com.aspose.barcode.internal.pixelwriter.Argb64Reader;
import com.aspose.barcode.internal.pixelwriter.Finishable;
import com.aspose.barcode.internal.pixelwriter.IccColorWriter;
import com.aspose.barcode.internal.pixelwriter.IndexedCopyDecoder;
import com.aspose.barcode.internal.pixelwriter.MonochromePackedWriter;
import com.aspose.barcode.internal.pixelwriter.PackedNibbleDecoder;
import com.aspose.barcode.internal.pixelwriter.Rgb24Writer;
import com.aspose.barcode.internal.pixelwriter.Rgb48Reader;
import com.aspose.barcode.internal.pixelwriter.Rgb555SampleWriter;
import com.aspose.barcode.internal.pixelwriter.Rgb565SampleWriter;
import com.aspose.barcode.internal.pixelwriter.Uint16Reader;
import com.aspose.barcode.internal.pixelwriter.UnsupportedGrayToRgbWriter;
import com.aspose.barcode.internal.raster.BitmapRegion;

/**
 * Picks the handler that writes an unlocked buffer back into the bitmap, by the pixel format kept
 * as the region's top value.
 */
public class ImageHandlerFactory {
    /**
     * Reads region.getTop() as a format code, so the region must already carry one there. Each
     * call builds a new handler, and nothing is cached between calls.
     */
    public Finishable createHandler(BitmapImage bitmap, BitmapRegion region, ImageBuffer data) {
        switch (region.getTop()) {
            case 196865: // 1 bpp indexed
                return new MonochromePackedWriter(bitmap, region, data);
            case 197634: // 4 bpp indexed
                return new PackedNibbleDecoder(bitmap, region, data);
            case 198659: // 8 bpp indexed
                return new IndexedCopyDecoder(bitmap, region, data);
            case 1052676: // 16 bpp grayscale
                return new UnsupportedGrayToRgbWriter(bitmap, region, data);
            case 135173: // 16 bpp RGB 5-5-5
                return new Rgb555SampleWriter(bitmap, region, data);
            case 135174: // 16 bpp RGB 5-6-5
                return new Rgb565SampleWriter(bitmap, region, data);
            case 397319: // 16 bpp ARGB 1-5-5-5
                return new Uint16Reader(bitmap, region, data);
            case 137224: // 24 bpp RGB
                return new Rgb24Writer(bitmap, region, data);
            case 139273: // 32 bpp RGB
            // The three 32-bit layouts fall through to one shared handler.
            case 2498570: // 32 bpp ARGB
            case 925707: // 32 bpp PARGB
                return new ArgbShuffleDecoder(bitmap, region, data);
            case 8207: // 32 bpp CMYK
                return new IccColorWriter(bitmap, region, data);
            case 1060876: // 48 bpp RGB
                return new Rgb48Reader(bitmap, region, data);
            case 3424269: // 64 bpp ARGB
                return new Argb64Reader(bitmap, region, data);
            case 1851406: // 64 bpp PARGB
                // The 64 bpp PARGB case uses a handler from this package rather than from
                // pixelwriter.
                return new SixteenBitImageDecoder(bitmap, region, data);
            // Any other code ends here, including 0 from a region whose top was never set.
            default:
                throw new ArgumentException("Parameter 'format' is not valid");
        }
    }
}

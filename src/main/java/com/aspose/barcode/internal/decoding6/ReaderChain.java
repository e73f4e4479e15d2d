/*
 * Image reader that tries a fixed list of format decoders in turn and returns the first image one
 * of them yields. The list is static and is filled once, when the class loads. It holds TIFF,
 * JPEG, PNG and GIF readers, in that order, and every instance shares it.
 */
package com.aspose.barcode.internal.decoding6;

import com.aspose.barcode.internal.rendercallbacks.SurfaceFactory;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.imageformats.GifDecoder;
import com.aspose.barcode.internal.imageformats.JpegReader;
import com.aspose.barcode.internal.imageformats.PngDecoder;
import com.aspose.barcode.internal.imageformats.TiffReader;

import java.util.ArrayList;
import java.util.List;

public class ReaderChain implements SurfaceFactory {
    private static List<SurfaceFactory> readers = new ArrayList<SurfaceFactory>();

    static {
        readers.add(new TiffReader());
        readers.add(new JpegReader());
        readers.add(new PngDecoder());
        readers.add(new GifDecoder());
    }

    @Override
    public Image2 createSurface(OffsetStream stream, ColorSettings colorSettings) {
        for (SurfaceFactory r : readers) {
            try {
                // The first reader that returns without throwing wins, even if it returns null; an
                // exception only moves on to the next reader.
                return r.createSurface(stream, colorSettings);
            } catch (Exception ex) {
            }
        }
        // Reached only when every reader threw.
        return null;
    }

    public Image2 read(ByteStream stream) {
        return createSurface(new OffsetStream(stream), new ColorSettings());
    }
}

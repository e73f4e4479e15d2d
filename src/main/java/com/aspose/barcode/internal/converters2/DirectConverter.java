/*
 * Reads a JPEG region as scanlines through a ScanlineReader and passes those scanlines to the
 * inherited encodeBuffers for conversion and painting. Before reading, initialize applies the same
 * size check against MemoryUtils' limit as BufferedConverter, throwing InsufficientMemoryException
 * when the region is too large. Only the decoding call and the buffers it returns differ between
 * the two classes.
 */
package com.aspose.barcode.internal.converters2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.imaging.MemoryUtils;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg9.ScanlineReader;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.image.BufferedImage;

public class DirectConverter extends ImageConverter<ScanlineReader> implements Initializer {
    public DirectConverter(ScanlineReader source, RasterPainter output, RawDataSettings profile,
                           RasterImageHolder context, RenderState renderState, JpegImage options, BufferedImage image) {
        super(source, output, profile, context, renderState, options, image);
    }

    @Override
    public final void initialize(Bounds bounds) {
        // The size check is skipped entirely when the limit is zero or negative.
        if (MemoryUtils.getMaxBytes() > 0) {
            int width = bounds.getWidth();
            int height = bounds.getHeight();
            long pixelCount = (long) width * height;
            int bytesPerPixel = BitUtil.sizeOf(9);
            // The product is computed in long, so a very large region is compared at its full size.
            long requiredBytes = (long) bytesPerPixel * pixelCount;
            if (requiredBytes > (long) MemoryUtils.getMaxBytes()) {
                throw new InsufficientMemoryException();
            }
        }

        // The shared reader is rewound so readScanlines starts at the beginning of the input and
        // not where a previous read stopped.
        this.source.getHeader().getReader().reset();
        this.source.readScanlines(this.source.getHeader().getReader(), bounds.copy());
        // The scanlines are used as the planar buffers for pixel conversion. encodeBuffers lays
        // out their rows at the MCU-aligned stride.
        this.encodeBuffers(this.source.getScanlines());
    }
}

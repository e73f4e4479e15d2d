/*
 * Writes pixels through a TiffRowBuffer, built once in the constructor with the strip row count,
 * straight to the sink passed with each call. No further coding step is applied, and null pixel
 * arrays are skipped.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public class RawCodec extends TiffPixelEncoder {
    private final TiffRowBuffer encoder;

    public RawCodec(TiffOptions options, int columns, int rows) {
        super(options, columns, rows);
        this.encoder = createEncoder(this.getOptions(), columns, rows, this.getStripRows());
    }

    @Override
    public void filterPixels(int[] pixels, Rectangle2 area, FlushableSink sink) {
        if (pixels != null) {
            this.encoder.writeSamples(pixels, sink);
        }

    }
}
